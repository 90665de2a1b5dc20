package units;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Section;
import model.Unit;

/**
 * Holds the units of each conversion section, keyed by the conversion type the converters pass.
 * A unit's toBaseFactor is the size of one unit in the section's base unit and its fromBaseFactor
 * the reciprocal, which is what UnitConverter.scaleByUnitRatio multiplies by.
 *
 * The names are the radio button labels: ConversionFragment builds its buttons from them, and
 * AreaConversionFragment and PowerConversionFragment look their layout's labels up by them.
 */
public class UnitRegistry {

    private static UnitRegistry instance;

    private final Map<Integer, Section> sections = new HashMap<>();

    private List<Unit> units;
    private int sectionIndex;

    public static synchronized UnitRegistry getInstance() {
        if (instance == null) {
            instance = new UnitRegistry();
        }
        return instance;
    }

    private UnitRegistry() {
        // 0: area, base square metre
        begin(0);
        add(100, "Square inch", "in\u00B2", 0.00064516);
        add(101, "Square millimetre", "mm\u00B2", 1e-6);
        add(102, "Square centimetre", "cm\u00B2", 1e-4);
        add(103, "Square foot", "ft\u00B2", 0.09290304);
        add(104, "Square yard", "yd\u00B2", 0.83612736);
        add(105, "Square metre", "m\u00B2", 1);
        add(106, "Square mile", "mi\u00B2", 2589988.110336);
        add(107, "Hectare", "ha", 1e4);
        add(108, "Square kilometre", "km\u00B2", 1e6);
        add(109, "Acre", "ac", 4046.8564224);
        end();

        // 2: data storage, base bit; the kilo, mega... units are decimal, the kibi, mebi... binary
        begin(2);
        add(200, "Bit", "bit", 1);
        add(201, "Byte", "B", 8);
        add(202, "Kilobit", "kbit", 1e3);
        add(203, "Kilobyte", "kB", 8e3);
        add(204, "Kibibyte", "KiB", 8 * 1024.0);
        add(205, "Megabit", "Mbit", 1e6);
        add(206, "Megabyte", "MB", 8e6);
        add(207, "Mebibyte", "MiB", 8 * Math.pow(1024, 2));
        add(208, "Gigabit", "Gbit", 1e9);
        add(209, "Gigabyte", "GB", 8e9);
        add(210, "Gibibyte", "GiB", 8 * Math.pow(1024, 3));
        add(211, "Terabit", "Tbit", 1e12);
        add(212, "Terabyte", "TB", 8e12);
        add(213, "Tebibyte", "TiB", 8 * Math.pow(1024, 4));
        end();

        // 3: energy, base joule
        begin(3);
        add(400, "Joule", "J", 1);
        add(401, "Kilojoule", "kJ", 1e3);
        add(402, "Megajoule", "MJ", 1e6);
        add(403, "Watt-hour", "Wh", 3600);
        add(404, "Kilowatt-hour", "kWh", 3.6e6);
        add(405, "Calorie", "cal", 4.184);
        add(406, "Kilocalorie", "kcal", 4184);
        add(407, "British thermal unit", "BTU", 1055.05585262);
        add(408, "Foot-pound", "ft\u00B7lbf", 1.3558179483314004);
        add(409, "Electronvolt", "eV", 1.602176634e-19);
        add(410, "Erg", "erg", 1e-7);
        end();

        // 4: fuel economy, base miles per US gallon. Litres per 100 km (id 302) is inverse to the
        // others, so UnitConverter.divideByUnitRatio divides by the value for it: its factor is
        // the constant product L/100 km x mpg (US) = 235.2146.
        begin(4);
        add(300, "Miles per gallon (US)", "mpg (US)", 1);
        add(301, "Miles per gallon (UK)", "mpg (UK)", 0.8326741846289889);
        units.add(new Unit(302, "Litres per 100 km", "L/100 km", sectionIndex, 235.21458333333334, 235.21458333333334));
        add(303, "Kilometres per litre", "km/L", 2.352145833333333);
        end();

        // 5: distance, base metre
        begin(5);
        add(500, "Micrometre", "\u00B5m", 1e-6);
        add(501, "Millimetre", "mm", 1e-3);
        add(502, "Centimetre", "cm", 1e-2);
        add(503, "Metre", "m", 1);
        add(504, "Kilometre", "km", 1e3);
        add(505, "Mil", "mil", 0.0000254);
        add(506, "Inch", "in", 0.0254);
        add(507, "Foot", "ft", 0.3048);
        add(508, "Yard", "yd", 0.9144);
        add(509, "Mile", "mi", 1609.344);
        add(510, "Nautical mile", "nmi", 1852);
        end();

        // 7: power, base watt. The metric horsepower is 75 kgf m/s; the UK (imperial, mechanical)
        // one 550 ft lbf/s. The volt-ampere is counted as a watt, at a power factor of 1.
        begin(7);
        add(700, "BTU per second", "BTU/s", 1055.05585262);
        add(701, "BTU per minute", "BTU/min", 1055.05585262 / 60);
        add(702, "Foot-pound per second", "ft\u00B7lbf/s", 1.3558179483314004);
        add(703, "Foot-pound per minute", "ft\u00B7lbf/min", 1.3558179483314004 / 60);
        add(704, "Horsepower (metric)", "hp", 735.49875);
        add(705, "Kilowatt", "kW", 1e3);
        add(706, "Watt", "W", 1);
        add(707, "Megawatt", "MW", 1e6);
        add(708, "Horsepower (UK)", "hp", 745.69987158227022);
        add(709, "Calorie per second", "cal/s", 4.184);
        add(710, "Kilovolt-ampere", "kVA", 1e3);
        end();

        // 10: temperature. UnitConverter.convertToUnit converts these ids (900 to 908) with its own
        // formulas, so the factors are unused and left at 1.
        begin(10);
        add(900, "Celsius", "C", 1);
        add(901, "Fahrenheit", "F", 1);
        add(902, "Kelvin", "K", 1);
        add(903, "Rankine", "Ra", 1);
        add(904, "Delisle", "De", 1);
        add(905, "Newton", "N", 1);
        add(906, "R\u00E9aumur", "R\u00E9", 1);
        add(907, "R\u00F8mer", "R\u00F8", 1);
        add(908, "Gas mark", "GM", 1);
        end();

        // 14: SI prefixes, base the unprefixed unit
        begin(14);
        String[] names = {"Yotta", "Zetta", "Exa", "Peta", "Tera", "Giga", "Mega", "Kilo", "Hecto", "Deca",
                "No prefix", "Deci", "Centi", "Milli", "Micro", "Nano", "Pico", "Femto", "Atto", "Zepto", "Yocto"};
        String[] symbols = {"Y", "Z", "E", "P", "T", "G", "M", "k", "h", "da",
                "", "d", "c", "m", "\u00B5", "n", "p", "f", "a", "z", "y"};
        int[] exponents = {24, 21, 18, 15, 12, 9, 6, 3, 2, 1, 0, -1, -2, -3, -6, -9, -12, -15, -18, -21, -24};
        for (int i = 0; i < names.length; i++) {
            // Written as 1eN, so each factor is the double nearest the power of ten
            units.add(new Unit(1400 + i, names[i], symbols[i], sectionIndex,
                    Double.parseDouble("1e" + exponents[i]), Double.parseDouble("1e" + -exponents[i])));
        }
        end();
    }

    private void begin(int index) {
        sectionIndex = index;
        units = new ArrayList<>();
    }

    private void add(int id, String name, String symbol, double toBaseFactor) {
        units.add(new Unit(id, name, symbol, sectionIndex, toBaseFactor, 1 / toBaseFactor));
    }

    private void end() {
        sections.put(sectionIndex, new Section(sectionIndex, units.size(), units));
    }

    /**
     * Returns the section for a conversion type, or null for a type that has none.
     */
    public Section getSection(int conversionType) {
        return sections.get(conversionType);
    }
}
