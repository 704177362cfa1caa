/*
 * Implements the empty interactor contract by keeping the API-call listener supplied at
 * construction.
 */
package mivo.tv.video.ui.settings.mvp;

import mivo.tv.video.util.api.MivoAPICallListener;

public class MivoSettingsInteractorImpl implements MivoSettingsInteractor{

    private MivoAPICallListener listener;

    public MivoSettingsInteractorImpl(MivoAPICallListener listener){
        this.listener = listener;
    }
}
