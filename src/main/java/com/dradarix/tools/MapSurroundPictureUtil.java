/*
 * Loads pairs of Baidu map marker icons, one plain and one highlighted, for six kinds of nearby
 * place, and applies them by MapSurroundingActivity.Type. The constructor fills the static
 * BitmapDescriptor fields from the drawable ids in getImages, using the int constants as indices,
 * so an instance must exist before setIcon or setDefaultIcon is used, or they hand out null icons.
 * setDefaultIcon gives MarkerOptions the plain icon before a marker is built; setIcon later
 * highlights one marker or returns another to plain.
 */
package com.dradarix.tools;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.dradarix.R;
import com.dradarix.activity.map.MapSurroundingActivity;

public class MapSurroundPictureUtil {
	/**
	 * The descriptors are static, so all instances share them and each new instance replaces them
	 * with freshly loaded ones.
	 */
	private static BitmapDescriptor shopping;// 购物
	private static BitmapDescriptor shoppingNoSelected;// 购物
	private static BitmapDescriptor school;// 教育
	private static BitmapDescriptor schoolNoSelected;// 教育
	private static BitmapDescriptor bus;// 公交车
	private static BitmapDescriptor busNoSelected;// 公交车
	private static BitmapDescriptor bank;// 银行
	private static BitmapDescriptor bankNoSelected;// 银行
	private static BitmapDescriptor hosipital;// 医院
	private static BitmapDescriptor hosipitalNoSelected;// 医院
	private static BitmapDescriptor subway;// 地铁
	private static BitmapDescriptor subwayNoSelected;// 地铁
	/**
	 * Each constant is the even index of a type's plain icon in getImages; its highlighted icon
	 * sits at the next index.
	 */
	public static final int YIYUAN = 10;
	public static final int JIAOYU = 6;
	public static final int BANK = 0;
	public static final int GONGJIAO = 4;
	public static final int DITIE = 2;
	public static final int SHANGCHANG = 8;

	/**
	 * Ids come in plain/highlighted pairs, ordered as BANK, DITIE, GONGJIAO, JIAOYU, SHANGCHANG,
	 * YIYUAN to match the constants.
	 */
	public static int[] getImages() {
		return new int[] { R.drawable.icon_bankdz,
				R.drawable.icon_currentbankdz, R.drawable.icon_didiezt,
				R.drawable.icon_currentdidiezt, R.drawable.icon_gongjiaozt,
				R.drawable.icon_currentgongjiaozt, R.drawable.icon_jiaoyudz,
				R.drawable.icon_currentjiaoyudz, R.drawable.icon_shangcdz,
				R.drawable.icon_currentshangcdz, R.drawable.icon_yiyuandz,
				R.drawable.icon_currentyiyuandz };
	}

	public MapSurroundPictureUtil() {
		initPicture();
	}

	/**
	 * When flag is true the highlighted icon goes on m; otherwise the plain icon goes on marker,
	 * so the marker to highlight and the one to restore are passed separately. Type values without
	 * a case leave the icon unchanged.
	 */
	public void setIcon(MapSurroundingActivity.Type mType, Marker m, boolean flag, Marker marker) {
		if (flag) {// 点击时改变Icon
			switch (mType) {
			case BANK:
				// 银行
				m.setIcon(bank);
				break;
			case HOSIPITAL:
				// 医院
				m.setIcon(hosipital);
				break;
			case SCHOOL:
				// 教育
				m.setIcon(school);
				break;

			case SHOPPING:
				// 购物
				m.setIcon(shopping);
				break;
			case SUBWAY:
				// 地铁
				m.setIcon(subway);
				break;
			case BUS:
				// 公交车
				m.setIcon(bus);
				break;
			default:
				break;
			}
		} else {// 其他时改变Icon
			switch (mType) {
			case BANK:
				// 银行
				marker.setIcon(bankNoSelected);
				break;
			case HOSIPITAL:
				// 医院
				marker.setIcon(hosipitalNoSelected);
				break;
			case SCHOOL:
				// 教育
				marker.setIcon(schoolNoSelected);
				break;
			case SHOPPING:
				// 购物
				marker.setIcon(shoppingNoSelected);
				break;
			case SUBWAY:
				// 地铁
				marker.setIcon(subwayNoSelected);
				break;
			case BUS:
				// 公交车
				marker.setIcon(busNoSelected);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets the plain icon on the options before the marker exists, so new markers start
	 * unselected; other types keep whatever icon the options already had.
	 */
	public void setDefaultIcon(MapSurroundingActivity.Type mType, MarkerOptions m) {
		switch (mType) {
		case BANK:
			// 银行
			m.icon(bankNoSelected);
			break;
		case HOSIPITAL:
			// 医院
			m.icon(hosipitalNoSelected);
			break;
		case SCHOOL:
			// 教育
			m.icon(schoolNoSelected);
			break;
		case SHOPPING:
			// 购物
			m.icon(shoppingNoSelected);
			break;
		case SUBWAY:
			// 地铁
			m.icon(subwayNoSelected);
			break;
		case BUS:
			// 公交车
			m.icon(busNoSelected);
			break;
		default:
			break;
		}
	}

	/**
	 * Example: SHANGCHANG is 8, so images[8] (icon_shangcdz) becomes shoppingNoSelected and
	 * images[9] (icon_currentshangcdz) becomes shopping.
	 */
	private void initPicture() {
		int[] images = MapSurroundPictureUtil.getImages();
		bankNoSelected = BitmapDescriptorFactory.fromResource(images[BANK]);
		bank = BitmapDescriptorFactory.fromResource(images[BANK + 1]);
		shoppingNoSelected = BitmapDescriptorFactory.fromResource(images[SHANGCHANG]);
		shopping = BitmapDescriptorFactory.fromResource(images[SHANGCHANG + 1]);
		schoolNoSelected = BitmapDescriptorFactory.fromResource(images[JIAOYU]);
		school = BitmapDescriptorFactory.fromResource(images[JIAOYU + 1]);
		busNoSelected = BitmapDescriptorFactory.fromResource(images[GONGJIAO]);
		bus = BitmapDescriptorFactory.fromResource(images[GONGJIAO + 1]);
		subwayNoSelected = BitmapDescriptorFactory.fromResource(images[DITIE]);
		subway = BitmapDescriptorFactory.fromResource(images[DITIE + 1]);
		hosipitalNoSelected = BitmapDescriptorFactory.fromResource(images[YIYUAN]);
		hosipital = BitmapDescriptorFactory.fromResource(images[YIYUAN + 1]);
	}

}
