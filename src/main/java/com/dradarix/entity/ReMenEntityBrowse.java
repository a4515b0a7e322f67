/*
 * Holds one property listing with the same 28 String fields, 28-argument constructor and nested
 * Type as ReMenEntity, plus Address, EvaluateMarks, RecordID and a boolean flag. There is no JSON
 * parsing here, so instances are filled only through the constructors and setters. flag starts
 * false and changes only through setFlag. Unlike ReMenEntity, toString prints every field the
 * class holds.
 */
package com.dradarix.entity;

/**
 * Unlike ReMenEntity, this class has no title or floor fields, and every field except flag and
 * type is a String.
 */
public class ReMenEntityBrowse {
    // 地址
    private String Address;
    // 评分
    private String EvaluateMarks;
    // 记录ID
    private String RecordID;
    /**
     * As a primitive boolean it is false on a new instance. Neither constructor sets it, so only
     * setFlag changes it, and toString prints it first.
     */
    private boolean flag;

    private String PropertyId;// 房源id
    private String EstateName;// 小区名称
    private String EstateID;// 小区id
    private String CountF;// 室
    private String CountT_Property;// 厅
    private String Square;// 面积
    private String PropertyDirection;// 朝向
    private String PropertyDecoration;// 装修情况
    private String PropertyType;// 当前房源的住宅类型：普通住宅、四合院等
    private String RentType;// 主推 类型
    private String CountH;// 幢
    private String Price;// 单价 以及总价
    private String RentPrice; // 出租时的价格
    private String EstPrice;// 房价走势
    private String ProAvgPrice;// 周边环境 平均价格
    private String DISTANCE;// 距离
    // ===================================HouseMarks
    // 属性就是 那个诸如 总价14万 这样的只有二手房出现的个性标签
    private String HouseMarks;// 私堪
    private String HouseKey;// 钥匙
    private String EstateMarks;// 交通方便,上班方便
    /**
     * Stored and returned as the String it was given; nothing here interprets it.
     */
    private String TwoYear;
    private String HotMarks;// 发布第100天,今日10人带看
    private String NewMarks;// 最新 7天出现的 最新标签
    // =====================================================
    private String ImgUrl;// 图片地址
    private String FLG1;// 只有租房的时候才可能出现的 FLG
    private String FLG2;// 有在租不需要钱看 等 标签
    private String FLG3;// 近地铁/高档

    /*
     * 以下为 主推房源 的有关字段
     */
    private String Xbaidu;// 房源坐标X
    private String Ybaidu;// 房源坐标Y

    public String getProAvgPrice() {
        return ProAvgPrice;
    }

    public void setProAvgPrice(String proAvgPrice) {
        ProAvgPrice = proAvgPrice;
    }

    /**
     * Address, EvaluateMarks and RecordID are assigned only through their setters; the long
     * constructor leaves them null.
     */
    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public String getEvaluateMarks() {
        return EvaluateMarks;
    }

    public void setEvaluateMarks(String evaluateMarks) {
        EvaluateMarks = evaluateMarks;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Leaves every String and type null and flag false. With no fill method in this class, callers
     * must assign fields one setter at a time.
     */
    public ReMenEntityBrowse() {
    }

    public String getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(String propertyId) {
        PropertyId = propertyId;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getEstateID() {
        return EstateID;
    }

    public void setEstateID(String estateID) {
        EstateID = estateID;
    }

    public String getCountF() {
        return CountF;
    }

    public void setCountF(String countF) {
        CountF = countF;
    }

    public String getCountT_Property() {
        return CountT_Property;
    }

    public void setCountT_Property(String countT_Property) {
        CountT_Property = countT_Property;
    }

    public String getSquare() {
        return Square;
    }

    public void setSquare(String square) {
        Square = square;
    }

    public String getPropertyDirection() {
        return PropertyDirection;
    }

    public void setPropertyDirection(String propertyDirection) {
        PropertyDirection = propertyDirection;
    }

    public String getPropertyDecoration() {
        return PropertyDecoration;
    }

    public void setPropertyDecoration(String propertyDecoration) {
        PropertyDecoration = propertyDecoration;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public String getRentType() {
        return RentType;
    }

    public void setRentType(String rentType) {
        RentType = rentType;
    }

    public String getCountH() {
        return CountH;
    }

    public void setCountH(String countH) {
        CountH = countH;
    }

    /**
     * Returned exactly as stored; nothing here parses or formats the price.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(String rentPrice) {
        RentPrice = rentPrice;
    }

    public String getEstPrice() {
        return EstPrice;
    }

    public void setEstPrice(String estPrice) {
        EstPrice = estPrice;
    }

    public String getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(String dISTANCE) {
        DISTANCE = dISTANCE;
    }

    public String getHouseMarks() {
        return HouseMarks;
    }

    public void setHouseMarks(String houseMarks) {
        HouseMarks = houseMarks;
    }

    public String getHouseKey() {
        return HouseKey;
    }

    public void setHouseKey(String houseKey) {
        HouseKey = houseKey;
    }

    public String getEstateMarks() {
        return EstateMarks;
    }

    public void setEstateMarks(String estateMarks) {
        EstateMarks = estateMarks;
    }

    public String getTwoYear() {
        return TwoYear;
    }

    public void setTwoYear(String twoYear) {
        TwoYear = twoYear;
    }

    public String getHotMarks() {
        return HotMarks;
    }

    public void setHotMarks(String hotMarks) {
        HotMarks = hotMarks;
    }

    public String getNewMarks() {
        return NewMarks;
    }

    public void setNewMarks(String newMarks) {
        NewMarks = newMarks;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getFLG1() {
        return FLG1;
    }

    public void setFLG1(String fLG1) {
        FLG1 = fLG1;
    }

    public String getFLG2() {
        return FLG2;
    }

    public void setFLG2(String fLG2) {
        FLG2 = fLG2;
    }

    public String getFLG3() {
        return FLG3;
    }

    public void setFLG3(String fLG3) {
        FLG3 = fLG3;
    }

    public String getXbaidu() {
        return Xbaidu;
    }

    public void setXbaidu(String xbaidu) {
        Xbaidu = xbaidu;
    }

    /**
     * Coordinates stay raw Strings here. A caller that plots them must parse them and handle null.
     */
    public String getYbaidu() {
        return Ybaidu;
    }

    public void setYbaidu(String ybaidu) {
        Ybaidu = ybaidu;
    }

    /**
     * Takes the same 28 parameters in the same order as ReMenEntity's constructor, so an argument
     * list written for one fits the other. Because all are Strings, a swapped pair compiles
     * unnoticed. Address, EvaluateMarks, RecordID, flag and type are not set here.
     */
    public ReMenEntityBrowse(String propertyId, String estateName,
                             String estateID, String countF, String countT_Property,
                             String square, String propertyDirection,
                             String propertyDecoration, String propertyType,
                             String rentType, String countH, String price, String rentPrice,
                             String estPrice, String proAvgPrice, String dISTANCE,
                             String houseMarks, String houseKey, String estateMarks,
                             String twoYear, String hotMarks, String newMarks,
                             String imgUrl, String fLG1, String fLG2, String fLG3,
                             String xbaidu, String ybaidu) {
        super();
        PropertyId = propertyId;
        EstateName = estateName;
        EstateID = estateID;
        CountF = countF;
        CountT_Property = countT_Property;
        Square = square;
        PropertyDirection = propertyDirection;
        PropertyDecoration = propertyDecoration;
        PropertyType = propertyType;
        RentType = rentType;
        CountH = countH;
        Price = price;
        RentPrice = rentPrice;
        EstPrice = estPrice;
        ProAvgPrice = proAvgPrice;

        DISTANCE = dISTANCE;
        HouseMarks = houseMarks;
        HouseKey = houseKey;
        EstateMarks = estateMarks;
        TwoYear = twoYear;
        HotMarks = hotMarks;
        NewMarks = newMarks;
        ImgUrl = imgUrl;
        FLG1 = fLG1;
        FLG2 = fLG2;
        FLG3 = fLG3;
        Xbaidu = xbaidu;
        Ybaidu = ybaidu;
    }

    /**
     * Null until setType is called; a switch on it while it is null throws NullPointerException.
     */
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Unlike ReMenEntity.toString, this also prints flag, EvaluateMarks, RecordID and Address, so
     * each field the class holds appears once.
     */
    @Override
    public String toString() {
        return "ReMenEntityBrowse [flag=" + flag + ", EvaluateMarks="
                + EvaluateMarks + ", RecordID=" + RecordID + ", Address="
                + Address + ", PropertyId=" + PropertyId
                + ", EstateName=" + EstateName + ", EstateID=" + EstateID
                + ", CountF=" + CountF + ", CountT_Property=" + CountT_Property
                + ", Square=" + Square + ", PropertyDirection="
                + PropertyDirection + ", PropertyDecoration="
                + PropertyDecoration + ", PropertyType=" + PropertyType
                + ", RentType=" + RentType + ", CountH=" + CountH + ", Price="
                + Price + ", RentPrice=" + RentPrice + ", EstPrice=" + EstPrice
                + ", ProAvgPrice=" + ProAvgPrice + ", DISTANCE=" + DISTANCE
                + ", HouseMarks=" + HouseMarks + ", HouseKey=" + HouseKey
                + ", EstateMarks=" + EstateMarks + ", TwoYear=" + TwoYear
                + ", HotMarks=" + HotMarks + ", NewMarks=" + NewMarks
                + ", ImgUrl=" + ImgUrl + ", FLG1=" + FLG1 + ", FLG2=" + FLG2
                + ", FLG3=" + FLG3 + ", Xbaidu=" + Xbaidu + ", Ybaidu="
                + Ybaidu + ", type=" + type + "]";
    }

    /**
     * Named with the is prefix that bean conventions use for a primitive boolean accessor.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * This enum is separate from ReMenEntity.Type but has the same constants in the same order. A
     * value of one cannot be assigned to the other, but name() and valueOf translate between them.
     * ordinal() also lines up as long as the two lists stay in step.
     */
    public enum Type {

        /** 出售 */
        HANDE_HOUSE,
        /** 出租 */
        RENTAL_HOUSE,
        /** 不响应 点击 */
        CANNOTCLICK
    }
}
