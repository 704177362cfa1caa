/*
 * Holds the sign-in answer: a list of Data entries with the user's token, id, name, email and
 * avatar address. The token is what the category, video and search calls later send in their
 * Authorization header.
 */
package mivo.tv.video.util.api.user;

import java.util.List;

import mivo.tv.video.util.api.MivoRootResponseModel;

/**
 * The signed-in user, with the token that the category, video and search calls send.
 */
public class MivoUserResponseModel extends MivoRootResponseModel {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String token;
        /**
         * The id is a long here; the preferences keep every value as text, so it has to be turned
         * into a string before it is saved.
         */
        private long id;
        private String name;
        private String email;
        private String avatarUrl;

        public String getToken() {
            return token;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
