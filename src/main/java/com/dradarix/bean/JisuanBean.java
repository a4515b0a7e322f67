/*
 * Holds four String values: total sum, month, interest and monthly repayment. The four-argument
 * constructor fills them and the setters change them; there is no no-argument constructor.
 */
package com.dradarix.bean;

public class JisuanBean {
private String TotalSum;
private String Month;
private String Interest;
private String MonthRepay;
public String getTotalSum() {
	return TotalSum;
}
public void setTotalSum(String totalSum) {
	TotalSum = totalSum;
}
public String getMonth() {
	return Month;
}
public void setMonth(String month) {
	Month = month;
}
public String getInterest() {
	return Interest;
}
public void setInterest(String interest) {
	Interest = interest;
}
public String getMonthRepay() {
	return MonthRepay;
}
public JisuanBean(String totalSum, String month, String interest,
		String monthRepay) {
	super();
	TotalSum = totalSum;
	Month = month;
	Interest = interest;
	MonthRepay = monthRepay;
}
public void setMonthRepay(String monthRepay) {
	MonthRepay = monthRepay;
}


}
