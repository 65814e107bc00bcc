/*
 * Models the donation settings as two nested beans: DonateBean carries the page's title,
 * speak_title, background url and list of ItemsBean pay entries, and MainBean carries one picture
 * string. The outer object only holds and returns these beans; any of them is null when its part
 * was not sent.
 */
package com.beltetec.haoduo.request.data.cbdata.config;

import java.io.Serializable;
import java.util.List;

/**
 * The donation page's settings from the server: the page ("donate") with its pay items, and the
 * main screen's entry picture ("main").
 */
public class CbDonateInfoData implements Serializable {

    /**
     * Each nested bean implements Serializable itself, because serializing the outer object writes
     * its donate and main fields, and a non-serializable field type would fail with
     * NotSerializableException.
     */
    public static class DonateBean implements Serializable {
        private String title;
        private String speak_title;
        private String bg_url;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public String getSpeak_title() {
            return speak_title;
        }

        public String getBg_url() {
            return bg_url;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One pay entry: value is a long amount, and name, title, url, the pay_* strings and
         * result_url are passed on as received.
         */
        public static class ItemsBean implements Serializable {
            private String name;
            private String title;
            private String url;
            private long value;
            private String pay_get;
            private String pay_subject;
            private String pay_type;
            private String pay_result;
            private String result_url;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public long getValue() {
                return value;
            }

            public String getPay_get() {
                return pay_get;
            }

            public String getPay_subject() {
                return pay_subject;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getPay_result() {
                return pay_result;
            }

            public String getResult_url() {
                return result_url;
            }
        }
    }

    /**
     * MainBean is static nested, so its instances exist without an outer CbDonateInfoData.
     */
    public static class MainBean implements Serializable {
        private String in_pic;

        public String getIn_pic() {
            return in_pic;
        }
    }

    private DonateBean donate;
    private MainBean main;

    public DonateBean getDonate() {
        return donate;
    }

    public MainBean getMain() {
        return main;
    }
}
