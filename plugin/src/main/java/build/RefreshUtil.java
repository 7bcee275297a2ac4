package build;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers that resync projects with the file system.
 */
public class RefreshUtil {
	
	/*
	 * Refresh all projects in the workspace
	 */
	public static void refreshWorkspace() {
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (IProject project : projects) {

			// A failure on one project is printed, and the loop goes on to the next project.
			try {
				project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
			}
			catch(CoreException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Saves all editors, closes and reopens the project, then refreshes it,
	 * each step in a delayed job.
	 * @param project the selected project
	 */
	public static void refreshProject(final IProject project){
		// close and reopen the project after a short delay
		Job updateJob = new Job("Update Resource") { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				Display display = Display.getDefault();
				// The work is skipped when the display is already disposed, as during shutdown.
				if (!display.isDisposed()) {
					Runnable runnable = new Runnable() {
						public void run() {
							// Saves without prompting, so unsaved edits are written before the
							// project closes.
							PlatformUI.getWorkbench().saveAllEditors(false);
							try {
								project.close(new NullProgressMonitor());
								project.open(new NullProgressMonitor());
							} catch (CoreException e) {
								e.printStackTrace();
							}
						}
					};
					// syncExec blocks this job until the runnable has finished on the UI thread.
					display.syncExec(runnable);
				}
				return Status.OK_STATUS;
			}

		};
		// Runs after 500 ms on a job thread; the project calls are moved to the UI thread above.
		updateJob.schedule(500);
		
		// refresh the project once it has been closed and reopened
		Job refreshJob = new Job("Refresh") { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				try {
					updateJob.join();
				} catch (InterruptedException e) {
					return Status.CANCEL_STATUS;
				}
				Display display = Display.getDefault();
				if (!display.isDisposed()) {
					Runnable runnable = new Runnable() {
						public void run() {									
							try {
								project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
							}
							catch(CoreException e) {
								e.printStackTrace();
							}
						}
					};
					display.syncExec(runnable);
				}
				return Status.OK_STATUS;
			}

		};
		refreshJob.schedule(500);
	}
}
