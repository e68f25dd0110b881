package events;

/**
 * Posted on the EventBus when a photo or video has been saved.
 */
public class VideoSavedEvent {
}
