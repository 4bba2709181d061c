package com.dornenix.vidly.models.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A search reply. The TV search shows its "top" results; the whole reply is passed between
 * screens as Gson JSON.
 */
public class SearchResponse {
    @SerializedName("respData")
    private RespData respData;

    public RespData getRespData() {
        return respData;
    }

    public static class RespData {
        @SerializedName("top")
        private ArrayList<Top> top;

        public ArrayList<Top> getTop() {
            return top;
        }
    }

    /**
     * One top result; id is the content id.
     */
    public static class Top {
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("thumb")
        private String thumb;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
