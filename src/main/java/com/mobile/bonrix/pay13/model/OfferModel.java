/*
 * Describes one offered item: id, name, description, price, image text and minimum quantity. All
 * six fields are Strings with plain get and set methods, so nothing is parsed or checked.
 */
package com.mobile.bonrix.pay13.model;

public class OfferModel {
    private String Id;
    private String ItemName;
    private String ItemDescription;
    /**
     * Price and MinQty are text. A quantity check must parse MinQty first, for example "5" against
     * an order of 3.
     */
    private String Price;
    private String ItemImage;
    private String MinQty;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getMinQty() {
        return MinQty;
    }

    public void setMinQty(String minQty) {
        MinQty = minQty;
    }
}
