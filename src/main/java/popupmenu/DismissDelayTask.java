/*
 * Runnable whose constructor and run method do nothing with the given manager.
 */
package popupmenu;

public class DismissDelayTask implements Runnable {
	
	public DismissDelayTask(final PopupManager pmanager) {
	}

	@Override
	public void run() {
	}
}
