/*
 * Empty interface naming the settings interactor; it declares no methods.
 */
package mivo.tv.video.ui.settings.mvp;

public interface MivoSettingsInteractor {
}
