/*
 * Collects a search text and a regular-expression flag and passes them to the subclass through
 * okClicked(); loopSearch() is the subclass's reset. displayDialog() fills both fields before
 * showing, so earlier values reappear. When a ConfirmLoopEvent reaches confirmLoop() through an
 * event bus this dialog is registered with, the user is asked whether to wrap around.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.dialogs;

import com.google.common.eventbus.Subscribe;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import research.ch.cern.unicos.plugins.olproc.common.view.events.search.ConfirmLoopEvent;

/**
 * Non-modal find dialog. OK (or Enter) hides it and hands the text and the regular expression choice
 * to okClicked(); Cancel (or Escape) only hides it.
 */
public abstract class SearchDialog extends JDialog {
    private static final long serialVersionUID = -3577040924327455237L;

    private final JTextField jTextFieldFind = new JTextField(30);
    private final JCheckBox jCheckBoxRegexp = new JCheckBox("Regular expression");

    protected SearchDialog() {
        setTitle("Find");

        final JButton jButtonOk = new JButton("OK");
        jButtonOk.addActionListener(e -> {
            // Hiding comes first, so okClicked() runs with the dialog hidden and may show it
            // again; both values are read at click time.
            setVisible(false);
            okClicked(jTextFieldFind.getText(), jCheckBoxRegexp.isSelected());
        });
        final JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(e -> setVisible(false));
        // With OK as the default button, Enter in the dialog takes the same path as clicking OK.
        getRootPane().setDefaultButton(jButtonOk);
        // Escape only hides the dialog, with no okClicked() call; the dialog is not disposed, so
        // it can be shown again.
        getRootPane().registerKeyboardAction(e -> setVisible(false), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);

        final JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonOk);
        jPanelButtons.add(jButtonCancel);
        getContentPane().add(jTextFieldFind, BorderLayout.NORTH);
        getContentPane().add(jCheckBoxRegexp, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Overwrites whatever the user last typed or ticked.
     */
    public void displayDialog(final String textToFind, final boolean regexp) {
        jTextFieldFind.setText(textToFind);
        jCheckBoxRegexp.setSelected(regexp);
        setVisible(true);
    }

    protected abstract void okClicked(String textToFind, boolean regexp);

    /**
     * Prepares the next okClicked() to search from the beginning.
     */
    protected abstract void loopSearch();

    @Subscribe
    public void confirmLoop(final ConfirmLoopEvent event) {
        // The prompt is modal and blocks until answered.
        final int answer = JOptionPane.showConfirmDialog(null, "No more matches. Continue from the beginning of the help?", "Find",
                JOptionPane.YES_NO_OPTION);
        // Any other answer, including closing the prompt, leaves the search position as it was.
        if (answer == JOptionPane.YES_OPTION) {
            // The reset must come before okClicked(), so that the repeated search starts from the
            // beginning.
            loopSearch();
            okClicked(event.getTextToFind(), event.isRegexp());
        }
    }
}
