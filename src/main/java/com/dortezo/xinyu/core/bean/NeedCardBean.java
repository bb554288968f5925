/*
 * A list of bank cards, each with an id and with bank name and card number as text, plus an
 * htmlCount string kept as text rather than a number.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class NeedCardBean {

    private String htmlCount;
    private List<CardInfoListDTO> cardInfoList;

    public String getHtmlCount() {
        return htmlCount;
    }

    public List<CardInfoListDTO> getCardInfoList() {
        return cardInfoList;
    }

    public static class CardInfoListDTO {

        private int id;
        private String bankName;
        private String bankCardNo;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }
    }
}
