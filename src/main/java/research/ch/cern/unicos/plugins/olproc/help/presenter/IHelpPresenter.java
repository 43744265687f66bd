/*
 * Help presenter contract, whose search is called by the search dialog's OK action and by Ctrl+F.
 */
package research.ch.cern.unicos.plugins.olproc.help.presenter;

import research.ch.cern.unicos.plugins.olproc.common.presenter.IOlprocPresenter;
import research.ch.cern.unicos.plugins.olproc.help.dto.HelpSearchDTO;

public interface IHelpPresenter extends IOlprocPresenter {
    void search(HelpSearchDTO dto);
}
