package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder with a four-level catalog: catalog holds CatalogDataBean items, whose data
 * holds CatalogBean1, whose catalog holds CatalogBean2, each with a type_name and CatalogChildBean
 * leaves. Prices sit beside it as a list of PriceBean, each tied to a class_id and an a_ids
 * string. is_buy is a plain string list, and every value, prices included, is kept as text.
 */
public class PayPriceContentBean implements Serializable {

    public String id;
    public String thumb;
    public String class_id;
    public String class_name;
    public List<PriceBean> price;
    public List<CatalogDataBean> catalog;
    public List<String>is_buy;
    public String default_price;

    public String custom_name;//定制班标题
    public String custom_id;

    public static class CatalogDataBean implements Serializable{
        public String id;
        public String a_name;
        public String p_id;
        public String type;

        public List<CatalogBean1> data;

    }
    public static class CatalogBean1 implements Serializable {
        public List<CatalogBean2> catalog;
    }
    public static class CatalogBean2 implements Serializable {
        public String type_name;
        public List<CatalogChildBean> catalog;
    }
    public static class CatalogChildBean implements Serializable {
        public String id;
        public String p_id;
        public String a_name;
        public String type;

        @Override
        public String toString() {
            // Prints all four leaf fields, which is enough to identify a child entry and its
            // parent p_id in logs.
            return "CatalogChildBean{" +
                    "id='" + id + '\'' +
                    ", p_id='" + p_id + '\'' +
                    ", a_name='" + a_name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
    public static class PriceBean implements Serializable {
        public String id;
        public String class_id;
        public String a_ids;
        public String price;
    }

}
