package lib.utils.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic without binary floating-point error: 0.1 + 0.2 gives 0.3.
 */
public class MathUtil {

    /** Places kept by div. */
    private static final int DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 enters as exactly 0.1. The
        // result is still converted back to a double.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to 10 places.
     */
    public static double div(double v1, double v2) {
        // A zero divisor throws ArithmeticException. 1 / 3 gives 0.3333333333.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The text as an int, or the default when it is not a whole number.
     */
    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are allowed. "12.5", an empty text, or values beyond the int
            // range give the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
