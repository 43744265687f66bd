/*
 * Window that renders the RTF help in a read-only editor pane and keeps a plain-text copy for
 * searching. Loading replaces the document and resets the caret, and the caret then serves as the
 * start offset of each search. A highlight event selects the match, which leaves the caret at its
 * end. Ctrl+F sends an empty plain search, and Escape closes the window.
 */
package research.ch.cern.unicos.plugins.olproc.help.view.dialog;

import com.google.common.eventbus.Subscribe;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.rtf.RTFEditorKit;

import research.ch.cern.unicos.plugins.olproc.help.dto.HelpSearchDTO;
import research.ch.cern.unicos.plugins.olproc.help.presenter.IHelpPresenter;
import research.ch.cern.unicos.plugins.olproc.help.view.event.HighlightSearchTextEvent;
import research.ch.cern.unicos.ui.central.CentralizedFrame;

public class HelpDialog extends CentralizedFrame {
    private static final long serialVersionUID = 464296824797691907L;

    /**
     * Transient, so serializing the frame leaves the presenter out.
     */
    private final transient IHelpPresenter helpPresenter;

    private final JEditorPane jEditorPaneHelp = new JEditorPane();
    private final RTFEditorKit rtfEditorKit = new RTFEditorKit();
    private String helpText;

    public HelpDialog(IHelpPresenter helpPresenter) {
        this.helpPresenter = helpPresenter;

        initComponents();
        setKeystrokeActions();
    }

    public void setHelp(InputStream helpStream) throws IOException {
        jEditorPaneHelp.removeAll();
        // Setting the kit installs a fresh empty document from it, so reading at offset 0 replaces
        // any earlier help instead of appending to it.
        jEditorPaneHelp.setEditorKit(rtfEditorKit);

        try {
            rtfEditorKit.read(helpStream, jEditorPaneHelp.getDocument(), 0);
            // The cached plain text uses the same offsets as the document, so an offset found in
            // it can be selected in the pane directly.
            helpText = jEditorPaneHelp.getDocument().getText(0, jEditorPaneHelp.getDocument().getLength());
        } catch (BadLocationException e) {
            // Wrapped so callers handle a single IOException for both stream and document
            // failures.
            throw new IOException(e);
        }

        setCaretPositionToStart();
    }

    public void setCaretPositionToStart() {
        jEditorPaneHelp.setCaretPosition(0);
    }

    public String getHelpText() {
        return helpText;
    }

    public int getCaretPosition() {
        return jEditorPaneHelp.getCaretPosition();
    }

    private void setKeystrokeActions() {
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                find();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the shortcut work whichever component in the window has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "actionFind");
        getRootPane().getActionMap().put("actionFind", action);

        action = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "actionEscape");
        getRootPane().getActionMap().put("actionEscape", action);
    }

    private void initComponents() {
        final JScrollPane jScrollPaneHelp = new JScrollPane();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jEditorPaneHelp.setEditable(false);
        jEditorPaneHelp.setToolTipText("Content of the help (press CTRL+F to find a certain text)");
        jScrollPaneHelp.setViewportView(jEditorPaneHelp);

        final GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneHelp, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneHelp, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE));

        pack();
    }

    private void find() {
        // With empty plain text, indexOf returns the caret itself, so the presenter selects
        // nothing and opens the search dialog with an empty query. For example, caret 120 gives
        // position 120 and length 0.
        helpPresenter.search(new HelpSearchDTO("", helpText, getCaretPosition(), false));
    }

    @Subscribe
    public void highlightSearchText(final HighlightSearchTextEvent event) {
        // Start must be set before end, because each setter calls select, which raises an end that
        // is below the start. Going from an old selection 10..14 to a match 1..4, setting start
        // first gives 1..14 and then 1..4. Setting end first would give 10..10 and then 1..10.
        jEditorPaneHelp.setSelectionStart(event.getFoundPosition());
        jEditorPaneHelp.setSelectionEnd(event.getFoundPosition() + event.getLength());
    }
}
