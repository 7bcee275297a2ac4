package autoStart;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.splash.AbstractSplashHandler;

/**
 * Splash handler that holds startup until the user picks a workspace location with one of two
 * buttons.
 */
public class MRSSplashHandler extends AbstractSplashHandler {

	EclipseStarter starter = new EclipseStarter();

	private Composite loginComposite;

	private Button buttonSlnLast;
	private Button buttonSlnDefault;

	private boolean isAuthenticated = false;

	public void init(final Shell splash) {

		splash.setMinimumSize(new Point(400, 165));

		// Store the shell
		super.init(splash);

		// Configure the shell layout
		configureUISplash();

		// Create UI
		createUI();

		// Create UI listeners
		createUIListeners();

		// Force the splash screen to layout
		splash.layout(true);

		// Runs the event loop inside init, so startup cannot go on until a button sets
		// isAuthenticated; sleep waits whenever no event is queued.
		while (!isAuthenticated) {
			if (!splash.getDisplay().readAndDispatch()) {
				splash.getDisplay().sleep();
			}
		}
	}

	/**
	 * Add buttons listeners
	 */
	private void createUIListeners() {

		// Last button listener
		buttonSlnLast.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {

				// Each button passes a fixed path as the workspace location.
				String slnLast = "G:\\test0614"; 
				
				handleButtonOKWidgetSelected(slnLast);
			}
		});
		
		// Default button listener
		buttonSlnDefault.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				String slnDefault = "C:\\MRS_DATA";
				handleButtonOKWidgetSelected(slnDefault);
			}
		});
	}

	/**
	 * Set the workspace location and end the splash loop
	 * 
	 */
	private void handleButtonOKWidgetSelected(String slnPath) {
		
		ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide"); //$NON-NLS-1$
				// The instance area is set before the flag, so it is in place as soon as the
				// splash loop ends.
				System.setProperty("osgi.instance.area",slnPath);
		isAuthenticated = true;
	}

	/**
	 * Create the UI components
	 */
	private void createUI() {
		
		// Create the login composite
		loginComposite = new Composite(getSplash(), SWT.BORDER);
		// With no layout, the buttons are placed only by the absolute bounds given below.
		loginComposite.setLayout(null);

		// Create the Last button
		buttonSlnLast = new Button(loginComposite, SWT.PUSH);
		buttonSlnLast.setBounds(220, 228, 100, 30);
		buttonSlnLast.setText("Last");

		// Create the Default button
		buttonSlnDefault = new Button(loginComposite, SWT.PUSH);
		buttonSlnDefault.setBounds(340, 228, 100, 30);
		buttonSlnDefault.setText("Default");
	}

	/**
	 * Configures the shell layout
	 */
	private void configureUISplash() {

		// Configure layout
		final FillLayout layout = new FillLayout();
		getSplash().setLayout(layout);

		// Force shell to inherit the splash background
		getSplash().setBackgroundMode(SWT.INHERIT_DEFAULT);
	}
}
