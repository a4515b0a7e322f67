/*
 * Holds one property listing as String fields and builds listings from JSON. fillList walks a
 * JSONArray in order and passes each element to fill. fill reads the object's key names once, then
 * copies each key it recognises into the matching field through that field's setter. A key that is
 * absent leaves its field null, and keys it does not recognise are ignored. The 28-argument
 * constructor and the setters are the other ways to fill an instance. The nested Type constant is
 * set only through setType, and no state is shared between instances or calls.
 */
package com.dradarix.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, including counts, area, prices and coordinates, so any parsing into
 * numbers is left to callers. A field stays null until a setter, the long constructor or fill
 * assigns it.
 */
public class ReMenEntity {
    // 地址
    private String Address;
    // 评分
    private String EvaluateMarks;
    // 记录ID
    private String RecordID;
    /**
     * fill reads this from the capitalised JSON key "Title". Unlike most fields, it is not a
     * constructor parameter and toString does not print it.
     */
    private String title;
    // 楼层类型
    private String FloorType;
    // 楼层总数
    private String FloorAll;
    // 第几层
    private String Floor;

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
     * fill copies this from the "TwoYear" key as a plain String, like the other marks, and does
     * not interpret the value.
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFloorType() {
        return FloorType;
    }

    public void setFloorType(String floorType) {
        FloorType = floorType;
    }

    /**
     * fill reads no FloorAll key and the long constructor skips it, so this returns null unless
     * setFloorAll was called.
     */
    public String getFloorAll() {
        return FloorAll;
    }

    public void setFloorAll(String floorAll) {
        FloorAll = floorAll;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    /**
     * No JSON key or constructor argument feeds RecordID, EvaluateMarks or Address; only their
     * setters assign them, so all three are null after fill.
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

    public String getTitle() {
        return title;
    }

    /**
     * fill uses this constructor; every field and type start as null.
     */
    public ReMenEntity() {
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

    /**
     * fill matches the upper-case key "DISTANCE" exactly, since JSON keys are case-sensitive, so a
     * "Distance" key would be ignored and this would stay null.
     */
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

    /**
     * This is the raw string taken from JSON. A caller that needs a number must parse it and must
     * also handle null when the key was absent.
     */
    public String getXbaidu() {
        return Xbaidu;
    }

    public void setXbaidu(String xbaidu) {
        Xbaidu = xbaidu;
    }

    public String getYbaidu() {
        return Ybaidu;
    }

    public void setYbaidu(String ybaidu) {
        Ybaidu = ybaidu;
    }

    /**
     * Assigns 28 String arguments to fields by position. Because every parameter is a String,
     * swapping two of them still compiles, so callers must keep this exact order. title, Floor,
     * FloorType, FloorAll, Address, EvaluateMarks, RecordID and type are not parameters and stay
     * null.
     */
    public ReMenEntity(String propertyId, String estateName,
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
     * Neither fill nor either constructor sets this, so it is null until setType is called. A
     * switch on it while it is null throws NullPointerException.
     */
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Prints the 28 constructor fields plus type. It leaves out title, the floor fields, Address,
     * EvaluateMarks and RecordID, so two instances that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "ReMenEntity [PropertyId=" + PropertyId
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
     * Returns null rather than an empty list when ja is null or has no elements, so callers must
     * null-check the result. Otherwise it builds one entity per element in array order: three
     * objects give a list of size 3, with index i built from element i. A JSONException from
     * getJSONObject, when an element is not an object, or from fill ends the call without
     * returning a partial list.
     */
    public static ArrayList<ReMenEntity> fillList(JSONArray ja)
            throws JSONException {
        ArrayList<ReMenEntity> sqs;

        if (ja == null || ja.length() == 0) {
            sqs = null;
        } else {
            sqs = new ArrayList<ReMenEntity>();
            for (int i = 0; i < ja.length(); i++) {
                sqs.add(fill(ja.getJSONObject(i)));
            }
        }

        return sqs;
    }

    /**
     * Builds a fresh entity from one object by testing each known key for presence and passing its
     * getString value to the matching setter. The order of the checks has no effect because each
     * key feeds a different field. A JSONException from getString propagates to the caller.
     */
    public static ReMenEntity fill(JSONObject jo) throws JSONException {
        ReMenEntity entity = new ReMenEntity();

        Iterator<String> keys = jo.keys();

        // Key names are collected here so each contains test below can skip absent keys. getString
        // throws JSONException for a key the object lacks.
        List<String> list = new ArrayList<String>();

        while (keys.hasNext()) {
            list.add(keys.next());

        }
        if (list.contains("Title")) {
            entity.setTitle(jo.getString("Title"));
        }

        if (list.contains("Floor")) {
            entity.setFloor(jo.getString("Floor"));
        }
        if (list.contains("PropertyId")) {
            entity.setPropertyId(jo.getString("PropertyId"));
        }

        if (list.contains("EstateName")) {
            entity.setEstateName(jo.getString("EstateName"));
        }

        if (list.contains("EstateID")) {
            entity.setEstateID(jo.getString("EstateID"));
        }
        if (list.contains("CountF")) {
            entity.setCountF(jo.getString("CountF"));
        }

        if (list.contains("CountT_Property")) {
            entity.setCountT_Property(jo.getString("CountT_Property"));
        }

        if (list.contains("Square")) {
            entity.setSquare(jo.getString("Square"));
        }

        if (list.contains("PropertyDirection")) {
            entity.setPropertyDirection(jo.getString("PropertyDirection"));
        }

        if (list.contains("PropertyDecoration")) {
            entity.setPropertyDecoration(jo
                    .getString("PropertyDecoration"));
        }

        if (list.contains("PropertyType")) {
            entity.setPropertyType(jo.getString("PropertyType"));
        }

        if (list.contains("RentType")) {
            entity.setRentType(jo.getString("RentType"));
        }
        if (list.contains("CountH")) {
            entity.setCountH(jo.getString("CountH"));
        }

        if (list.contains("Price")) {
            entity.setPrice(jo.getString("Price"));
        }
        if (list.contains("RentPrice")) {
            entity.setRentPrice(jo.getString("RentPrice"));
        }
        if (list.contains("EstPrice")) {
            entity.setEstPrice(jo.getString("EstPrice"));
        }
        if (list.contains("ProAvgPrice")) {
            entity.setProAvgPrice(jo.getString("ProAvgPrice"));
        }

        if (list.contains("DISTANCE")) {
            entity.setDISTANCE(jo.getString("DISTANCE"));
        }

        if (list.contains("HouseMarks")) {
            entity.setHouseMarks(jo.getString("HouseMarks"));
        }

        if (list.contains("HouseKey")) {
            entity.setHouseKey(jo.getString("HouseKey"));
        }

        if (list.contains("EstateMarks")) {
            entity.setEstateMarks(jo.getString("EstateMarks"));
        }

        if (list.contains("TwoYear")) {
            entity.setTwoYear(jo.getString("TwoYear"));
        }

        if (list.contains("HotMarks")) {
            entity.setHotMarks(jo.getString("HotMarks"));
        }

        if (list.contains("NewMarks")) {
            entity.setNewMarks(jo.getString("NewMarks"));
        }

        if (list.contains("ImgUrl")) {
            entity.setImgUrl(jo.getString("ImgUrl"));
        }

        if (list.contains("FLG1")) {
            entity.setFLG1(jo.getString("FLG1"));
        }

        if (list.contains("FLG2")) {
            entity.setFLG2(jo.getString("FLG2"));
        }

        if (list.contains("FLG3")) {
            entity.setFLG3(jo.getString("FLG3"));
        }

        if (list.contains("Xbaidu")) {
            entity.setXbaidu(jo.getString("Xbaidu"));
        }

        if (list.contains("Ybaidu")) {
            entity.setYbaidu(jo.getString("Ybaidu"));
        }
        if (list.contains("FloorType")) {
            entity.setFloorType(jo.getString("FloorType"));
        }

        // The entity is returned even when no known key matched; for an empty object {} every
        // field is null.
        return entity;
    }

    /**
     * This type is distinct from ReMenEntityBrowse.Type even though the constants are the same.
     * Moving a value between the two needs a conversion such as Type.valueOf(other.name()).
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
