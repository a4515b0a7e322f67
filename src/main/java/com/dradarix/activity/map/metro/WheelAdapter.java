package com.dradarix.activity.map.metro;

/**
 * Wheel adapter interface
 * <p>Supplies the items shown by a wheel.
 */

public interface WheelAdapter {
    /**
     * Gets items count
     * <p>Gets items count 获取项目计数
     * @return the count of wheel items
     *         </br>wheel items数量
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *<p>Gets a wheel item by index.通过索引获得轮子
     * @param index the item index
     * 		</br>index 索引
     * @return the wheel item text or null
     *		</br>wheel项目文本，可以为空
     */
    public String getItem(int index);
    
    /**
     *  Gets maximum item length. It is used to determine the wheel width.
     *  If -1 is returned there will be used the default wheel width.
	 *  </br>获取最大的项目长度。它被用来决定轮子宽度。
	 *  </br>如果返回-1轮子的宽度设为默认宽度
     *  @return the maximum item length or -1
     *  <p>最长长或-1
     */
    public int getMaximumLength();
}
