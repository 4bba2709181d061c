/*
 * Gson target for the payment-methods reply: a success flag, message and code, then groups, each
 * with a type and its methods, each method with its packages. Only DataList and Package implement
 * Serializable, so a chosen method with its packages can go into a Bundle, while the outer reply
 * and RespDatum cannot be serialized.
 */
package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The payment methods offered to a user, grouped by type ("Mobile_Billing", "WALLET", "IN-APP",
 * "THURAYA", "VOUCHER"), each with its packages.
 */
public class AllPaymentResponseDto {
    /**
     * Stays false when the key is missing, since Gson leaves primitives at their default.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("respCode")
    private String respCode;

    /**
     * Null when the key is absent, so iterating it needs a check first.
     */
    @SerializedName("respData")
    private List<RespDatum> respData;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getRespCode() {
        return respCode;
    }

    public List<RespDatum> getRespData() {
        return respData;
    }

    /**
     * One group of methods; type is the group's label string and dataList its methods, possibly
     * null if absent.
     */
    public static class RespDatum {
        @SerializedName("type")
        private String type;

        @SerializedName("dataList")
        private List<DataList> dataList;

        public String getType() {
            return type;
        }

        public List<DataList> getDataList() {
            return dataList;
        }
    }

    /**
     * One payment method. For Thuraya the description is the number to call.
     */
    public static class DataList implements Serializable {
        /**
         * 0 when the key is missing, so 0 cannot tell a real id from an absent one.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("description")
        private String description;

        /**
         * Must hold Serializable elements; Package implements it so a method with packages
         * serializes whole.
         */
        @SerializedName("packages")
        private List<Package> packages;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public List<Package> getPackages() {
            return packages;
        }
    }

    /**
     * Serializable because it sits in DataList's list; a non-serializable element would throw
     * NotSerializableException when the method is written.
     */
    public static class Package implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
