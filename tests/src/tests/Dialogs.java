/*
 * Drives modal windows from the UI thread with a repeating 100 ms display timer, so answer must be
 * called on the UI thread. Each tick hands at most one window, the first visible JFace window with
 * no child shells, to the answer, until stop is called. The timers fire only while an event loop
 * dispatches, such as the one a blocking dialog runs. press, labels and textAfter search a shell's
 * widget tree.
 */
package tests;

import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Answers the modal windows that the code under test opens, as a user would. */
public class Dialogs {

	/**
	 * Read by the timer; once set, the next tick returns without rescheduling, which ends the
	 * polling.
	 */
	private boolean stopped;

	/** Until stop(), hands each window that shows to the answer. */
	public static Dialogs answer(Consumer<Window> answer) {
		Dialogs dialogs = new Dialogs();
		Display display = Display.getCurrent();
		Runnable poll = new Runnable() {
			@Override
			public void run() {
				if (dialogs.stopped) {
					return;
				}
				for (Shell shell : display.getShells()) {
					// A shell with no child shells is the top of its stack, so a parent dialog
					// waits until the box it opened has closed.
					if (shell.isVisible() && shell.getData() instanceof Window && shell.getShells().length == 0) {
						answer.accept((Window) shell.getData());
						break;
					}
				}
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, poll);
		return dialogs;
	}

	public void stop() {
		stopped = true;
	}

	/** Presses the window's button with that text. */
	public static void press(Window window, String text) {
		for (Control control : all(window.getShell())) {
			if (control instanceof Button && text.equals(((Button) control).getText())) {
				control.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		// The exception's message is the button text that was not found.
		throw new IllegalArgumentException(text);
	}

	/** The texts of the window's labels, one a line. */
	public static String labels(Window window) {
		StringBuilder texts = new StringBuilder();
		for (Control control : all(window.getShell())) {
			if (control instanceof Label && !((Label) control).getText().isEmpty()) {
				texts.append(((Label) control).getText()).append('\n');
			}
		}
		return texts.toString();
	}

	/**
	 * Depth first, each parent listed before its children.
	 */
	private static java.util.List<Control> all(Composite root) {
		java.util.List<Control> controls = new java.util.ArrayList<>();
		for (Control child : root.getChildren()) {
			controls.add(child);
			if (child instanceof Composite) {
				controls.addAll(all((Composite) child));
			}
		}
		return controls;
	}

	/** The text field that follows the label with that text. */
	public static Text textAfter(Composite root, String label) {
		Control[] children = root.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Label && label.equals(((Label) children[i]).getText())) {
				// The field must be the label's next sibling: a label that is last among its
				// siblings or is followed by a non-Text control throws, and null means no such
				// label.
				return (Text) children[i + 1];
			}
			if (children[i] instanceof Composite) {
				Text text = textAfter((Composite) children[i], label);
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
