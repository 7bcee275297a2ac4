/*
 * Imports three template zips through TemplateManageDialog and checks that only the one with a
 * complete .template reaches the store and the table, then deletes it through the dialog. The
 * Dialogs poller fills each import dialog with the current zip path and answers message boxes,
 * recording their labels.
 */
package template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tests.Dialogs;
import tests.Files;

class TemplateManageDialogTest {

	@Test
	void importListsAndDeletesTemplates(@TempDir Path dir) throws Exception {
		File good = Files.zip(dir, "Blink.zip", ".template", "Vendor=Acme\nToolchain=RISC-V\nSeries=S1\nDescription=Blinks.\n", ".project", "");
		// Plain.zip has no .template and Half.zip's lacks a Series, so each import is expected to
		// end in one message.
		File noTemplate = Files.zip(dir, "Plain.zip", "main.c", "");
		File noSeries = Files.zip(dir, "Half.zip", ".template", "Vendor=Acme\nToolchain=RISC-V\n");
		// The stored path ends in NoneOS although Blink's .template names no RTOS.
		File stored = new File(TemplateManageDialog.store(), "Acme/RISC-V/S1/NoneOS/Blink.zip");
		// Removed first so that a file left by an earlier run cannot satisfy the exists check.
		stored.delete();
		// A one-slot array lets the loop change the path that the poller's lambda reads.
		String[] zip = new String[1];
		StringBuilder messages = new StringBuilder();
		Dialogs dialogs = Dialogs.answer(window -> {
			if (window instanceof TemplateImportDialog) {
				Dialogs.textAfter(window.getShell(), extern.Messages.ImportTemplateDialog_Path).setText(zip[0]);
				((TemplateImportDialog) window).okPressed();
			} else if (window instanceof MessageDialog) {
				messages.append(Dialogs.labels(window));
				Dialogs.press(window, buttonOf(window));
			}
		});
		TemplateManageDialog dialog = new TemplateManageDialog(Display.getCurrent().getActiveShell());
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			for (File file : new File[] { good, noTemplate, noSeries }) {
				zip[0] = file.getPath();
				Dialogs.press(dialog, Messages.TemplateManageDialog_3);
			}
			// One message per rejected zip, in import order: _8 for the missing .template, _9 for
			// the missing Series.
			assertEquals(Messages.TemplateManageDialog_8 + "\n" + Messages.TemplateManageDialog_9 + "\n", messages.toString());
			assertTrue(stored.exists());
			TableItem blink = item(dialog, "Blink");
			assertEquals("Blink|Acme|S1|Blinks.", blink.getText(0) + "|" + blink.getText(1) + "|" + blink.getText(2) + "|" + blink.getText(3));

			dialog.viewer.setSelection(new StructuredSelection(blink.getData()));
			Dialogs.press(dialog, Messages.TemplateManageDialog_5);
			assertFalse(stored.exists());
			assertEquals(null, item(dialog, "Blink"));
		} finally {
			dialogs.stop();
			dialog.close();
		}
	}

	private static TableItem item(TemplateManageDialog dialog, String name) {
		for (TableItem item : dialog.viewer.getTable().getItems()) {
			if (item.getText(0).equals(name)) {
				return item;
			}
		}
		return null;
	}

	/** Yes for a question, OK for a message. */
	private static String buttonOf(org.eclipse.jface.window.Window window) {
		return Dialogs.labels(window).endsWith("?\n") ? IDialogConstants.YES_LABEL : IDialogConstants.OK_LABEL;
	}
}
