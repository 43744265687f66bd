package research.ch.cern.unicos.ui.central;

import javax.swing.JFrame;

/**
 * Stand-in for the host application's frame base: a frame that centres itself on the screen when shown.
 */
public class CentralizedFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            setLocationRelativeTo(null);
        }
        super.setVisible(visible);
    }
}
