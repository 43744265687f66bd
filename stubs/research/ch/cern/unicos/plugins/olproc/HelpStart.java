package research.ch.cern.unicos.plugins.olproc;

import javax.swing.SwingUtilities;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.olproc.help.presenter.IHelpPresenter;

/**
 * Stand-in for the host application's start: it builds the plug-in's beans and opens the help.
 */
public final class HelpStart {
    private HelpStart() {
    }

    public static void main(final String[] args) {
        final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("research.ch.cern.unicos.plugins.olproc");
        SwingUtilities.invokeLater(() -> context.getBean(IHelpPresenter.class).present());
    }
}
