/*
 * Converts temperatures between nine scales identified by integer ids and rescales other
 * quantities with per-unit factors. convertToUnit picks a helper by the target id, and each helper
 * picks a formula by the input id. Gas-mark input is first turned into Fahrenheit by a two-piece
 * linear rule. scaleByUnitRatio and divideByUnitRatio multiply the value by toBase(unit1) and
 * fromBase(unit2) in BigDecimal; the divide form inverts the calculation when either unit is 302.
 * The class holds no state, so one instance can serve any number of calls.
 */
package units;

import java.math.BigDecimal;
import java.math.MathContext;

import model.Unit;

// Temperature unit ids: 900 Celsius, 901 Fahrenheit, 902 Kelvin, 903 Rankine,
// 904 Delisle, 905 Newton, 906 Reaumur, 907 Romer, 908 gas mark
public class UnitConverter {

  // gas mark to Fahrenheit
  private double gasMarkToFahrenheit(double value) {
    var fahrenheit = 0.0;

    // The two linear pieces meet at mark 1 = 275 °F. Mark 4 gives 4*25+250 = 350, and mark 0.5
    // gives 0.5*100+200 = 250. A NaN fails both tests and returns the initial 0.0.
    if (value >= 1) {
      fahrenheit = (value * 25) + 250;

    } else if (value < 1) {
      fahrenheit = (value * 100) + 200;
    }

    return fahrenheit;
  }


  /**
   * Maps an input of the given id to Celsius; for example, 212 with id 901 gives 180*5/9 = 100. Id
   * 900 and unknown ids return the value unchanged.
   */
  private double toCelsius(int unit, double value) {

    switch (unit) {

      case 901:
        value = (value - 32) * 5 / 9;
        break;
      case 902:
        value -= 273.15;
        break;
      case 903:
        value = (value - 491.67) * 5 / 9;
        break;
      case 904:
        value = 100 - ((value * 2) / 3);
        break;
      case 905:
        value = (value * 100) / 33;
        break;
      case 906:
        value = (value * 5) / 4;
        break;
      case 907:
        value = ((value - 7.5) * 40) / 21;
        break;
      case 908:
        // Gas mark is converted through Fahrenheit: mark 4 becomes 350 °F and then about 176.67
        // °C.
        value = (gasMarkToFahrenheit(value) - 32) * 5 / 9;
        break;
      case 900:
      default:

        break;
    }

    return value;
  }

  /**
   * Converts to the Delisle scale, which runs downward: 0 °C gives (100-0)*1.5 = 150, and 100 °C
   * gives 0. Input id 904 and unknown ids fall to the default and return unchanged.
   */
  private double convertDelisle(int unit, double value) {

    switch (unit) {

      case 900:
        value = (100 - value) * 1.5;
        break;
      case 901:
        value = (212 - value) * 5 / 6;
        break;
      case 902:
        value = (373.15 - value) * 1.5;
        break;
      case 903:
        value = (671.67 - value) * 5 / 6;
        break;
      case 905:
        value = ((33 - value) * 50) / 11;
        break;
      case 906:
        value = (80 - value) * 1.875;
        break;
      case 907:
        value = ((60 - value) * 20) / 7;
        break;
      case 908:
        value = (212 - gasMarkToFahrenheit(value)) * 5 / 6;
        break;
      default:
        break;
    }

    return value;
  }


  /**
   * This switch has no default branch, so input 901 and unknown ids return unchanged. For example,
   * 273.15 K gives 491.67 - 459.67 = 32.
   */
  private double toFahrenheit(int unit, double value) {

    switch (unit) {

      case 900:
        value = (value * 9 / 5) + 32;
        break;
      case 902:
        value = ((value * 9 / 5)) - 459.67;
        break;
      case 903:
        value -= 459.67;
        break;
      case 904:
        value = 212 - ((value * 6) / 5);
        break;
      case 905:
        value = (value * 60) / 11 + 32;
        break;
      case 906:
        value = (value * 9) / 4 + 32;
        break;
      case 907:
        value = (((value - 7.5) * 24) / 7 + 32);
        break;
      case 908:
        value = gasMarkToFahrenheit(value);
        break;
    }

    return value;
  }


  /**
   * Reaches Fahrenheit first, then inverts gasMarkToFahrenheit's two pieces, so gas-mark input
   * round-trips: mark 4 becomes 350 °F, then 350*0.04-10 = 4.
   */
  private double toGasMark(int unit, double value) {

    double gasMark;

    value = toFahrenheit(unit, value);

    if (value >= 275) {
      gasMark = (value * 0.04) - 10;

    } else if (value < 275) {
      // Below 275 °F the flatter piece applies: 250 °F gives 250*0.01-2 = 0.5.
      gasMark = (value * 0.01) - 2;

    } else {
      // Runs only for NaN, for which both comparisons above are false.
      gasMark = 0;
    }

    // Temperatures below the scale clamp to zero: 100 °F gives -1, which is returned as 0.
    if (gasMark < 0) {
      gasMark = 0;
    }

    return gasMark;
  }

  /**
   * Maps an input to Kelvin; for example, 32 °F gives (32+459.67)*5/9 = 273.15. Id 902 and unknown
   * ids return unchanged.
   */
  private double toKelvin(int unit, double value) {

    switch (unit) {

      case 901:
        value = ((value + 459.67) * 5 / 9);
        break;
      case 900:
        value += 273.15;
        break;
      case 903:
        value = (value * 5) / 9;
        break;
      case 904:
        value = 373.15 - ((value * 2) / 3);
        break;
      case 905:
        value = (value * 100) / 33 + 273.15;
        break;
      case 906:
        value = (value * 5) / 4 + 273.15;
        break;
      case 907:
        value = ((value - 7.5) * 40) / 21 + 273.15;
        break;
      case 908:
        value = (gasMarkToFahrenheit(value) + 459.67) * 5 / 9;
        break;
      case 902:
      default:
        break;
    }

    return value;
  }


  /**
   * Maps an input to the Newton scale: 100 °C gives 33, and 212 °F gives 180*11/60 = 33. Id 905
   * and unknown ids return unchanged.
   */
  private double toNewton(int unit, double value) {

    switch (unit) {

      case 900:
        value = value * 33 / 100;
        break;
      case 901:
        value = (value - 32) * 11 / 60;
        break;
      case 902:
        value = (value - 273.15) * 33 / 100;
        break;
      case 903:
        value = (value - 491.67) * 11 / 60;
        break;
      case 904:
        value = 33 - ((value * 11) / 50);
        break;
      case 906:
        value = (value * 33) / 80;
        break;
      case 907:
        value = ((value - 7.5) * 22) / 35;
        break;
      case 908:
        value = (gasMarkToFahrenheit(value) - 32) * 11 / 60;
        break;
      default:
        break;
    }

    return value;
  }


  /**
   * Maps an input to Rankine; for example, 0 °C gives 273.15*9/5 = 491.67. Id 903 and unknown ids
   * return unchanged.
   */
  private double toRankine(int unit, double value) {

    switch (unit) {

      case 900:
        value = (value + 273.15) * 9 / 5;
        break;
      case 901:
        value += 459.67;
        break;
      case 902:
        value = (value * 9) / 5;
        break;
      case 904:
        value = (671.67) - ((value * 6) / 5);
        break;
      case 905:
        value = (value * 60) / 11 + 491.67;
        break;
      case 906:
        value = (value * 9) / 4 + 491.67;
        break;
      case 907:
        value = ((value - 7.5) * 24) / 7 + 491.67;
        break;
      case 908:
        value = gasMarkToFahrenheit(value) + 459.67;
        break;
      case 903:
      default:
        break;
    }

    return value;
  }

  /**
   * Maps an input to Reaumur; for example, 100 °C gives 80. Id 906 and unknown ids return
   * unchanged.
   */
  private double toReaumur(int unit, double value) {

    switch (unit) {

      case 900:
        value = value * 4 / 5;
        break;
      case 901:
        value = (value - 32) * 4 / 9;
        break;
      case 902:
        value = (value - 273.15) * 4 / 5;
        break;
      case 903:
        value = (value - 491.67) * 4 / 9;
        break;
      case 904:
        value = 80 - ((value * 8) / 15);
        break;
      case 905:
        value = (value * 80) / 33;
        break;
      case 907:
        value = ((value - 7.5) * 32) / 21;
        break;
      case 908:
        value = (gasMarkToFahrenheit(value) - 32) * 4 / 9;
        break;
      default:
        break;
    }

    return value;
  }


  /**
   * Maps an input to Romer, which is offset by 7.5: 0 °C gives 7.5, and 100 °C gives 52.5+7.5 =
   * 60. Id 907 and unknown ids return unchanged.
   */
  private double toRomer(int unit, double value) {

    switch (unit) {

      case 900:
        value = ((value * 21) / 40) + 7.5;
        break;
      case 901:
        value = ((value - 32) * 7 / 24) + 7.5;
        break;
      case 902:
        value = ((value - 273.15) * 21 / 40) + 7.5;
        break;
      case 903:
        value = ((value - 491.67) * 7 / 24) + 7.5;
        break;
      case 904:
        value = 60 - ((value * 7) / 20);
        break;
      case 905:
        value = ((value * 35) / 22) + 7.5;
        break;
      case 906:
        value = ((value * 21) / 32) + 7.5;
        break;
      case 908:
        value = ((gasMarkToFahrenheit(value) - 32) * 7 / 24) + 7.5;
        break;
      default:
        break;
    }

    return value;
  }

  /**
   * Returns value * toBase(unit1) * fromBase(unit2), rounded to 16 significant digits before
   * converting back to double. For example, value 2 with toBase 1000 and fromBase 1 gives 2000.
   * Equal ids skip the arithmetic. A NaN or infinite value makes new BigDecimal(double) throw
   * NumberFormatException.
   */
  public double scaleByUnitRatio(double value, Unit unit1, Unit unit2) {

    if (unit1.getId() != unit2.getId()) {

      var toBaseFactor = new BigDecimal(unit1.getToBaseFactor());
      var fromBaseFactor = new BigDecimal(unit2.getFromBaseFactor());
      var unitRatio = toBaseFactor.multiply(fromBaseFactor);

      value = new BigDecimal(value).multiply(unitRatio).round(MathContext.DECIMAL64).doubleValue();
    }

    return value;
  }

  /**
   * Works like scaleByUnitRatio but skips the DECIMAL64 rounding of the product, and takes the
   * reciprocal, to 16 significant digits, when either side is unit 302. Equal ids and a zero value
   * return the value unchanged.
   */
  public double divideByUnitRatio(double value, Unit unit1, Unit unit2) {

    if (unit1.getId() != unit2.getId()) {

      // Zero skips every branch, so it is never used as a divisor below, where BigDecimal division
      // by zero would throw ArithmeticException.
      if (value != 0) {

        // unit 302 converts inversely to the others
        if (unit1.getId() == 302) {
          var toBaseFactor = new BigDecimal(unit1.getToBaseFactor());
          var fromBaseFactor = new BigDecimal(unit2.getFromBaseFactor());
          // divide keeps 16 significant digits (DECIMAL64). The result is
          // toBase(unit1) / value * fromBase(unit2).
          var unitRatio = toBaseFactor.divide(new BigDecimal(value), MathContext.DECIMAL64);
          // Example: toBase 1, value 4 and fromBase 1 give 1/4*1 = 0.25.
          value = unitRatio.multiply(fromBaseFactor).doubleValue();

        } else if (unit2.getId() == 302) {
          var fromBaseFactor = new BigDecimal(unit2.getFromBaseFactor());
          var toBaseFactor = new BigDecimal(unit1.getToBaseFactor());
          // The result is fromBase(unit2) / (value * toBase(unit1)), again kept to 16 significant
          // digits.
          var unitRatio = fromBaseFactor.divide(new BigDecimal(value).multiply(toBaseFactor), MathContext.DECIMAL64);
          // Example: fromBase 1, value 4 and toBase 2 give 1/(4*2) = 0.125. A zero toBase factor
          // makes the divisor zero, and divide throws ArithmeticException.
          value = unitRatio.doubleValue();

        } else {
          var toBaseFactor = new BigDecimal(unit1.getToBaseFactor());
          var fromBaseFactor = new BigDecimal(unit2.getFromBaseFactor());
          var unitRatio = toBaseFactor.multiply(fromBaseFactor);
          // The BigDecimal product is exact; only the final doubleValue rounds.
          value = new BigDecimal(value).multiply(unitRatio).doubleValue();
        }
      }
    }

    return value;
  }

  /**
   * Dispatches on the target id, and each helper picks its formula from the input id. An unknown
   * target returns the value unchanged. Target 908 is routed through toGasMark.
   */
  public double convertToUnit(double value, Unit inputUnit, Unit targetUnit) {

    // Example: 100 with input 900 and target 902 reaches toKelvin's 900 case and gives 373.15.
    // Matching ids return the value unchanged, except 908, which round-trips through Fahrenheit
    // and clamps negative marks to 0.
    switch (targetUnit.getId()) {

      case 900:
        value = toCelsius(inputUnit.getId(), value);
        break;

      case 901:
        value = toFahrenheit(inputUnit.getId(), value);
        break;

      case 902:
        value = toKelvin(inputUnit.getId(), value);
        break;

      case 903:
        value = toRankine(inputUnit.getId(), value);
        break;

      case 904:
        value = convertDelisle(inputUnit.getId(), value);
        break;

      case 905:
        value = toNewton(inputUnit.getId(), value);
        break;

      case 906:
        value = toReaumur(inputUnit.getId(), value);
        break;

      case 907:
        value = toRomer(inputUnit.getId(), value);
        break;

      case 908:
        // Unlike the other targets, this goes through toFahrenheit first, so every input id,
        // including 908, is handled there.
        value = toGasMark(inputUnit.getId(), value);
        break;
    }

    return value;
  }
}
