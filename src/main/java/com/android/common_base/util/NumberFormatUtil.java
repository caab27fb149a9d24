package com.android.common_base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtil {

	private static final String wanUnit = "万";
	private static final String yiUnit = "亿";
	private static final String wUnit = "w";
	private static final String bnUnit = "bn";
	private static final Double tenThousand = (double) 10000;
	private static final Double million = (double) 1000000;
	private static final Double hundredMillion = (double) 100000000;

	/**
	 * 百万到亿之间以“万”为单位，亿以上以“亿”为单位，保留两位小数
	 */
	public static String formatCount(double count) {
		double temp = 0;
		String s = String.valueOf(count);
		// Only counts strictly between 1,000,000 and 100,000,000 get the 万 unit, and counts from
		// 100,000,000 up the 亿 unit. Exactly 1,000,000 and anything below a million fall to the
		// plain two-decimal branch.
		if (count > million && count < hundredMillion) {
			temp = count / tenThousand;
			// The remainder below the last kept digit (100) chooses truncation or half-up on the
			// quotient. For example, 1,234,567 gives 123.4567 with remainder 67 >= 50, so it is
			// rounded up to 123.46.
			double yu = count % 100;
			if (yu < 50) {// 四舍
				temp = roundScale(temp, 2, false);
			} else {// 五入
				temp = roundScale(temp, 2, true);
			}
			// Rounding can land exactly on 10000. For example, 99,999,999 gives 9999.9999 with
			// remainder 99, which rounds half-up to 10000.0 and is shown as "1.00亿".
			if (temp == tenThousand) {
				temp = temp / tenThousand;
				s = formatWithScale(temp,2) + yiUnit;
			} else {
				s = formatWithScale(temp,2) + wanUnit;
			}
		} else if (count >= hundredMillion) {
			temp = count / hundredMillion;
			double yu = count % million;
			if (yu < million / 2) {// 四舍
				temp = roundScale(temp, 2, false);
			} else {// 五入
				temp = roundScale(temp, 2, true);
			}
			s = formatWithScale(temp,2) + yiUnit;
		}else{
			s = formatWithScale(count,2);
		}
		return s;
	}

	/**
	 * 去掉小数部分，返回整数字符串
	 */
	public static String toIntString(double count) {
		String s = BigDecimal.valueOf(count).toPlainString();
		if(s.indexOf(".")>0){
			s = s.replace("."+s.substring(s.indexOf(".")+1),"");
		}
		return s;
	}
	/**
	 * 保留一位小数，返回Double
	 */
	public static Double roundOneDecimal(Double count) {
		// Zero and negative inputs return 0.0. DecimalFormat rounds half-even by default, so 0.25
		// becomes 0.2.
		if(count > 0){
			return Double.parseDouble(new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(count));
		}
		return 0.0d;
	}
	/**
	 * 保留两位小数
	 */
	public static String format2Decimal(double count) {
		if(count > 0){
			return new DecimalFormat("0.00").format(count);
		}
		return "0.00";
	}
	/**
	 * 保留两位小数
	 */
	public static String format2DecimalFloat(float count) {
		if(count > 0){
			return new DecimalFormat("0.00").format(count);
		}
		return "0";
	}
	/**
	 * 保留两位小数
	 */
	public static String formatIntWithDecimals(int count) {
		if(count > 0){
			return new DecimalFormat(".00").format(count);
		}
		return "0";
	}
	/**
	 * 保留两位小数，返回Float
	 */
	public static float roundFloatTwoDecimals(float count) {
		if(count > 0){
			return Float.parseFloat(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(count));
		}
		return 0.0f;
	}

	/**
	 *         进行四舍五入操作
	 * @param v
	 *            要进行四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @param mode
	 *             true 五入  false 舍去
	 * @return
	 *            四舍五入后的结果
	 */
	public static Double roundScale(double v, int scale, boolean mode) {
		// The BigDecimal is built from the printed decimal, not the binary double. This lets 2.675
		// round half-up to 2.68 instead of 2.67.
		BigDecimal b = new BigDecimal(String.valueOf(v));
		if(mode){
			return b.setScale(scale, RoundingMode.HALF_UP)
					.doubleValue();
		}
		// Truncates toward zero: 1.239 becomes 1.23 and -1.239 becomes -1.23.
		return b.setScale(scale, RoundingMode.DOWN)
				.doubleValue();
	}
	/**
	 * 格式化两个int类型 相加的结果，精确到分
	 */
	public static String formatYuanSum(int one,int two){

		// The cents are added as int and shown with exactly two decimals, so 150+5 gives "￥1.55"
		// and 100+0 gives "￥1.00".
		BigDecimal res = BigDecimal.valueOf(one + two, 2);
		return "￥"+res;
	}
	/**
	 * 格式化两个int类型 相减的结果 ，精确到分
	 */
	public static String formatYuanDiff(int one,int two){

		BigDecimal res = BigDecimal.valueOf(one - two, 2);
		return "￥"+res;
	}
	/**
	 * 格式化一个int类型的数字 ，精确到分
	 */
	public static String formatYuan(int one){

		BigDecimal res = BigDecimal.valueOf(one, 2);
		return "￥"+res;
	}
	
	public static void printSamples(String[] args) throws Exception {
		NumberFormatUtil.formatCountOneDecimal(120);
		NumberFormatUtil.formatCountOneDecimal(18166);
		NumberFormatUtil.formatCountOneDecimal(1222188);
		NumberFormatUtil.formatCountOneDecimal(129887783);
	}
	
	public static String formatCountOneDecimal(double count) {
		double temp = 0;
		String s = String.valueOf(count);
		// This variant starts the "w" unit just above 10,000, uses "bn" from 100,000,000, and
		// keeps one decimal. For example, 18166 gives 1.8166, remainder 166 < 500, truncated to
		// 1.8, shown as "1.8w"; 11600 gives 1.16, remainder 600 ≥ 500, half-up to "1.2w".
		if (count > tenThousand && count < hundredMillion) {
			temp = count / tenThousand;
			double yu = count % 1000;
			if (yu < 500) {// 四舍
				temp = roundScale(temp, 1, false);
			} else {// 五入
				temp = roundScale(temp, 1, true);
			}
			if (temp == tenThousand) {
				temp = temp / tenThousand;
				s = formatWithScale(temp,0) + bnUnit;
			} else {
				s = formatWithScale(temp,1) + wUnit;
			}
		} else if (count >= hundredMillion) {
			temp = count / hundredMillion;
			double yu = count % (hundredMillion / 10);
			if (yu < hundredMillion / 20) {// 四舍
				temp = roundScale(temp, 1, false);
			} else {// 五入
				temp = roundScale(temp, 1, true);
			}
			s = formatWithScale(temp,1) + bnUnit;
		}else{
			// Counts of 10,000 or below lose their fraction without rounding: 120.9 becomes "120".
			s = formatWithScale(count,0);
		}
		return s;
	}
	
	/**
	 * 格式化浮点型数字，例如：两个浮点型相除结果
	 * @param count 数字
	 * @param scale 小数位数，不足补零；为0时去掉小数部分
	 * @return
	 */
	public static String formatWithScale(double count, int scale){
		// Works on the plain decimal text (no exponent), so extra digits are never cut. With scale
		// 2, 1.2345 stays "1.2345", while 1.5 is padded to "1.50".
		StringBuilder s = new StringBuilder(BigDecimal.valueOf(count).toPlainString());
		if(scale > 0){
			if(s.indexOf(".")<0){
				s.append(".");
				for(int i=0;i<scale;i++){
					s.append("0");
				}
			}else{
				String t = s.substring(s.indexOf(".")+1);
				if(t.length()<scale){
					for(int i=t.length();i<scale;i++){
						s.append("0");
					}
				}
			}
			return s.toString();
		}
		// With scale 0 or less, the dot and fraction are removed without rounding: 3.7 becomes
		// "3".
		String t = s.substring(s.indexOf(".")+1);
		return s.toString().replace("."+t,"");
	}
	
	/**
	 * 把分钱的整型转换为元（小数点后两位）的浮点型
	 * @param count 分钱的整型
	 * @return 元（小数点后两位）的浮点型
	 */
	public static float toYuan(long count){
		return count / 100f;
	}
	
	/**
     * 把分钱的整型转换为元（小数点后两位）的浮点型
     * @param count 分钱的整型
     * @return 元（小数点后两位）的浮点型
     */
    public static float toYuanFromInt(int count){
        return count / 100f;
    }
	
	
	
	
}
