/*
 * Exercises the help through a Spring context that scans the plug-in package, so the presenter
 * arrives with its beans already joined. Every test calls present() on the event thread, then
 * polls Window.getWindows() from the test thread until the expected window shows. It drives the
 * components directly through key-binding actions, default-button clicks and JOptionPane values,
 * with no real input events. The context and presenter are shared by all tests, and every window
 * is hidden after each test.
 */
package research.ch.cern.unicos.plugins.olproc.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.olproc.common.view.dialogs.SearchDialog;
import research.ch.cern.unicos.plugins.olproc.help.presenter.IHelpPresenter;
import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.help.view.SwingHelpViewImpl;
import research.ch.cern.unicos.plugins.olproc.help.view.dialog.HelpDialog;

/**
 * The help's jobs, with the beans joined as the start joins them.
 */
class HelpJobsTest {
    /**
     * Built once before all tests and closed after them.
     */
    private static AnnotationConfigApplicationContext context;
    private static IHelpPresenter presenter;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext("research.ch.cern.unicos.plugins.olproc");
        presenter = context.getBean(IHelpPresenter.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @AfterEach
    void hideWindows() throws Exception {
        // Hiding every window keeps a leftover dialog or prompt out of the next test's await(),
        // which only looks at showing windows.
        onEdt(() -> {
            for (final Window window : Window.getWindows()) {
                window.setVisible(false);
            }
            return null;
        });
    }

    @Test
    void opensTheHelpReadOnlyAndCentred() throws Exception {
        onEdt(presenter::present);
        final HelpDialog frame = await(HelpDialog.class);
        assertEquals("Help (doc/olproc_pp_scripting_language.rtf)", frame.getTitle());
        assertTrue(frame.getHelpText().startsWith("OLPROC PP scripting language"));
        assertFalse(find(frame, JEditorPane.class).isEditable());
        final Rectangle screen = frame.getGraphicsConfiguration().getBounds();
        // A tolerance of one pixel allows for rounding when the frame is centred.
        assertEquals(screen.getCenterX(), frame.getBounds().getCenterX(), 1);
    }

    @Test
    void unreadableHelpIsPromptedAndStaysHidden() throws Exception {
        // invokeLater is used rather than onEdt() because the error prompt is modal: present()
        // does not return until the prompt is answered, and onEdt() would time out before the test
        // thread could answer it.
        SwingUtilities.invokeLater(() -> {
            final Thread edt = Thread.currentThread();
            final ClassLoader loader = edt.getContextClassLoader();
            // Lookups through the event thread's context class loader find no resource ending in
            // ".rtf". The finally block restores the loader once present() returns, even if it
            // throws.
            edt.setContextClassLoader(new ClassLoader(loader) {
                @Override
                public URL getResource(final String name) {
                    return name.endsWith(".rtf") ? null : super.getResource(name);
                }
            });
            try {
                presenter.present();
            } finally {
                edt.setContextClassLoader(loader);
            }
        });
        final JOptionPane prompt = await(JOptionPane.class);
        assertEquals("Error when reading file 'doc/olproc_pp_scripting_language.rtf'!", prompt.getMessage());
        // Setting the value of a prompt built by JOptionPane closes that prompt, just as a click
        // on its button would.
        onEdt(() -> answer(prompt, JOptionPane.OK_OPTION));
        onEdt(() -> {
            for (final Window window : Window.getWindows()) {
                assertFalse(window instanceof HelpDialog && window.isShowing());
            }
            return null;
        });
    }

    @Test
    void searchSelectsTheNextHitsAndLoopsBack() throws Exception {
        onEdt(presenter::present);
        final HelpDialog frame = await(HelpDialog.class);
        final JEditorPane pane = find(frame, JEditorPane.class);
        final String text = frame.getHelpText();
        // Expected offsets are taken with String.indexOf on the same text the pane shows, so they
        // follow the help file's contents.
        final int first = text.indexOf("match");

        // Runs the action bound to ctrl F in the help's root pane, the same as the key binding
        // would.
        onEdt(() -> press(frame.getRootPane(), "ctrl F"));
        final SearchDialog search = await(SearchDialog.class);
        onEdt(() -> {
            find(search, JTextField.class).setText("match");
            return ok(search);
        });
        assertEquals(first, pane.getSelectionStart());
        assertEquals("match", pane.getSelectedText());
        assertTrue(search.isShowing());

        onEdt(() -> ok(search));
        // The second search resumes after the first hit, so it expects the next occurrence from
        // first + 1.
        assertEquals(text.indexOf("match", first + 1), pane.getSelectionStart());

        onEdt(() -> {
            find(search, JTextField.class).setText("m.tch");
            find(search, JCheckBox.class).setSelected(true);
            return ok(search);
        });
        assertEquals(text.lastIndexOf("match"), pane.getSelectionStart());

        // Once no hit is left, the modal wrap-around prompt blocks the event thread, so the click
        // is queued and the prompt is answered from a separate event-thread task. The empty task
        // that follows waits until the queued events, including the repeated search, have run.
        SwingUtilities.invokeLater(() -> ok(search));
        onEdt(() -> answer(await(JOptionPane.class), JOptionPane.YES_OPTION));
        onEdt(() -> null);
        assertEquals(first, pane.getSelectionStart());

        onEdt(() -> {
            // The regular-expression box is still ticked from the earlier step, so "a\w+" is
            // treated as a pattern.
            find(search, JTextField.class).setText("a\\w+");
            return ok(search);
        });
        assertEquals("after", pane.getSelectedText());

        // An unmatched "(" is not a valid pattern; its error prompt is modal, so the click is
        // queued for the same reason as above.
        SwingUtilities.invokeLater(() -> {
            find(search, JTextField.class).setText("(");
            ok(search);
        });
        final JOptionPane prompt = await(JOptionPane.class);
        assertEquals("Invalid regular expression '('!", prompt.getMessage());
        onEdt(() -> answer(prompt, JOptionPane.OK_OPTION));
        onEdt(() -> null);
        assertTrue(search.isShowing());
    }

    @Test
    void escapeTheCloseButtonAndCloseDisposeTheHelp() throws Exception {
        // The view is kept so that close() can be called on it directly later.
        final IOlprocView view = onEdt(presenter::present);
        final HelpDialog frame = await(HelpDialog.class);
        onEdt(() -> press(frame.getRootPane(), "ESCAPE"));
        // isDisplayable() is false only after dispose(), so this check tells disposing apart from
        // hiding.
        assertFalse(frame.isDisplayable());

        onEdt(presenter::present);
        onEdt(() -> {
            // WINDOW_CLOSING is the event the window's close button sends.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(frame.isDisplayable());

        onEdt(presenter::present);
        onEdt(() -> {
            ((SwingHelpViewImpl) view).close();
            return null;
        });
        assertFalse(frame.isDisplayable());
    }

    /**
     * Blocks the test thread for up to 10 seconds. An exception thrown by the call comes back
     * wrapped in an ExecutionException, and running out of time throws a TimeoutException. Calling
     * this from the event thread would wait out the whole timeout.
     */
    private static <T> T onEdt(final Callable<T> call) throws Exception {
        final FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    private static Object press(final JRootPane rootPane, final String keyStroke) {
        // Fails with a NullPointerException if nothing is bound to the key.
        final Object actionKey = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(keyStroke));
        rootPane.getActionMap().get(actionKey).actionPerformed(null);
        return null;
    }

    private static Object ok(final SearchDialog search) {
        // Clicks the default button, which is the same path Enter takes.
        search.getRootPane().getDefaultButton().doClick();
        return null;
    }

    private static Object answer(final JOptionPane prompt, final int option) {
        prompt.setValue(option);
        return null;
    }

    /**
     * Waits for a showing window that is, or holds, a component of the given type.
     */
    private static <T> T await(final Class<T> type) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, so it gives up after about 10 seconds.
        for (int i = 0; i < 100; i++) {
            for (final Window window : Window.getWindows()) {
                // Hidden windows are skipped, so disposed or hidden dialogs from earlier steps are
                // not returned.
                final T found = window.isShowing() ? find(window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }

    /**
     * Searches depth-first and returns the first component of the type in child order, the
     * component itself included, or null if there is none.
     */
    private static <T> T find(final Component component, final Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (final Component child : ((Container) component).getComponents()) {
                final T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
