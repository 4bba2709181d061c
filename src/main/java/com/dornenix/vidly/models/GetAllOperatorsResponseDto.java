/*
 * Gson target for the operators of a country. The list sits one level down, so reaching an
 * operator takes getRespData().getOperatorsList(), and either step is null when its key is
 * missing.
 */
package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The mobile operators of a country. Java getters, because Kotlin callers read both
 * {@code getRespData()} and {@code .respData}.
 */
public class GetAllOperatorsResponseDto {
    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respCode")
    private String respCode;

    @SerializedName("respData")
    private RespData respData;

    /**
     * Named getSuccess, not isSuccess, so Kotlin exposes it as property success.
     */
    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getRespCode() {
        return respCode;
    }

    /**
     * Null when respData is absent; calling getOperatorsList on it would throw
     * NullPointerException.
     */
    public RespData getRespData() {
        return respData;
    }

    public static class RespData {
        @SerializedName("operatorsList")
        private List<Operators> operatorsList;

        public List<Operators> getOperatorsList() {
            return operatorsList;
        }
    }

    /**
     * One operator: id is 0 and image null when their keys are missing.
     */
    public static class Operators {
        @SerializedName("id")
        private int id;

        @SerializedName("image")
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }
}
