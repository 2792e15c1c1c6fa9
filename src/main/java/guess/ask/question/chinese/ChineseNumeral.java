/*
 * Converts an int from 1 to 99999 into Chinese numerals by recursion: each length branch writes
 * the leading digit and its unit, then converts the remainder. 0 and numbers of six or more digits
 * give an empty string.
 */
package guess.ask.question.chinese;

public class ChineseNumeral {
    /**
     * Maps 1 through 9 to a numeral; 0 and any other value give an empty string, which lets a zero
     * place vanish.
     */
    private static String digitToChinese(int digit) {
        String result = "";
        switch (digit) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            default:
                break;

        }
        return result;
    }

    /**
     * 阿拉伯数字转中文
     * @param number 要转换的阿拉伯数字
     * @return 数字对应的中文
     */
    public static String toChinese(int number) {
        String result = "";
        String numberString = String.valueOf(number);
        // Branches on digit count, so a single digit goes straight to the digit table.
        if (numberString.length() == 1) {
            result += digitToChinese(number);
        } else if (numberString.length() == 2) {
            // 十
            if (numberString.substring(0, 1).equals("1")) {
                // A leading 1 is dropped, so 10 to 19 read as 十 through 十九; for example 15 becomes
                // 十五.
                result += "";
            } else {
                // number / 10 is the tens digit, so 47 gives 四.
                result += digitToChinese(number / 10);
            }
            result += "十";
            // 个
            int remainder = number%10;
            // A remainder of 0 adds nothing, so 40 ends as 四十.
            result += toChinese(remainder);
        } else if (numberString.length() == 3) {
            // 百
            result += digitToChinese(number / 100) + "百";
            // 个十
            int remainder = number % 100;
            // A one-digit remainder means the tens place is zero, so 零 marks the gap: 105 becomes
            // 一百零五, while 100 gets no 零.
            if (remainder != 0 && String.valueOf(remainder).length() < 2)
                result += "零";
            // Inside a larger number the one before 十 stays, so 110 becomes 一百一十.
            if (remainder / 10 == 1)
                result += "一";
            // For remainders 10 to 19 the recursive call drops the leading 一, which is why it is
            // added just above.
            result += toChinese(remainder);
        } else if (numberString.length() == 4) {
            // 千
            result += digitToChinese(number / 1000) + "千";
            // 个十百
            int remainder = number % 1000;
            // 零 is added once when the hundreds place is zero: 1050 becomes 一千零五十 and 1005 becomes
            // 一千零五.
            if (remainder != 0 && String.valueOf(remainder).length() < 3)
                result += "零";
            // 1010 becomes 一千零一十.
            if (remainder / 10 == 1)
                result += "一";
            result += toChinese(remainder);
        } else if (numberString.length() == 5) {
            // 万
            result += digitToChinese(number / 10000) + "萬";
            // 个十百千
            int remainder = number % 10000;
            // Same pattern with the 萬 unit: 10100 becomes 一萬零一百, and a remainder of 0 leaves just
            // 一萬.
            if (remainder != 0 && String.valueOf(remainder).length() < 4)
                result += "零";
            if (remainder / 10 == 1)
                result += "一";
            result += toChinese(remainder);
        }
        // Six or more digits match no branch and return the empty string.
        return result;
    }
}
