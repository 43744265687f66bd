package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;

/**
 * Common type of the plug-in's presenters. present() shows the presenter's view and returns it.
 */
public interface IOlprocPresenter {
    IOlprocView present();
}
