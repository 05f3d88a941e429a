package cn.com.welraren.wechat;

public class StringUtils
{

    // judge string is blank or not
    public static boolean isBlank(String string)
    {
        // Null, empty and whitespace-only input all count as blank, so "  " returns true.
        if (string == null || string.trim().length() == 0)
        {
            return true;
        }
        return false;
    }
}
