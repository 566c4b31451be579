/*
 * What the price block of an expert's detail shows; HHExpertInfoHeader fills it.
 */
package pacs.app.hhmedic.com.expert.list.view;

/**
 * Plain holder with no logic. The have... flags decide whether a crossed-out or bracketed original
 * price shows. The ...Text fields must arrive already formatted, except showPrice, which the view
 * passes through hh_expert_price_format.
 */
public class HHDetailPriceViewModel {
    public boolean showService;
    public boolean isFeidao;
    public boolean isVideo;
    public boolean hasDiscountPrice;
    public boolean haveDiscount;
    public boolean haveVideoDiscount;
    public boolean haveFeidaoDiscount;
    public String serviceName;
    public String priceLabel;
    public String priceDescription;
    public String showPrice;
    public String feidaoPriceText;
    public String videoPriceText;
    public String discountPriceText;
    public String videoOriginalPriceText;
    public String feidaoOriginalPriceText;
}
