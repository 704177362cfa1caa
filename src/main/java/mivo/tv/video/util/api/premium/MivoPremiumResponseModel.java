package mivo.tv.video.util.api.premium;

import mivo.tv.video.util.api.MivoRootResponseModel;

/**
 * The user's premium answer. The models only hold it.
 */
public class MivoPremiumResponseModel extends MivoRootResponseModel {
}
