/*
 * Runs one SaveTask in order on whatever thread runs it: prepare, then save into the controller's
 * folder, then onSaved with the path or null.
 */
package app.storage;

/**
 * Runs one save on the storage controller's handler.
 */
public class SaveRunnable implements Runnable {
    public final StorageController controller;
    public final StorageController.SaveTask task;

    public SaveRunnable(StorageController controller, StorageController.SaveTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void run() {
        task.prepare();
        // folder is read when the task runs, not when it was posted.
        task.onSaved(task.save(controller.folder));
    }
}
