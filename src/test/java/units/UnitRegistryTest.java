/*
 * Checks that UnitRegistry's converter sections hold units and that UnitConverter gives known
 * results for a sample of them. The unit helper finds a unit by exact name within a section, so a
 * renamed unit fails the test with its name and section.
 */
package units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import model.Section;
import model.Unit;

/**
 * Converts through UnitConverter the way the converter screens do: factor units with
 * scaleByUnitRatio, temperatures with convertToUnit and fuel economy with divideByUnitRatio.
 */
public class UnitRegistryTest {

    private final UnitConverter converter = new UnitConverter();

    private static Unit unit(int section, String name) {
        for (Unit unit : UnitRegistry.getInstance().getSection(section).getItems()) {
            if (unit.getName().equals(name)) {
                return unit;
            }
        }
        fail("no unit " + name + " in section " + section);
        // Never reached, since fail throws, but Java needs a return on this path.
        return null;
    }

    @Test
    public void everyConverterSectionHasUnits() {
        // The sections the conversions below draw from, such as 5 for lengths and 10 for
        // temperatures.
        for (int section : new int[]{0, 2, 3, 4, 5, 7, 10, 14}) {
            Section found = UnitRegistry.getInstance().getSection(section);
            assertFalse("section " + section, found.getItems().isEmpty());
        }
    }

    @Test
    public void mileToMetre() {
        assertEquals(1609.344, converter.scaleByUnitRatio(1, unit(5, "Mile"), unit(5, "Metre")), 1e-9);
        assertEquals(1, converter.scaleByUnitRatio(1609.344, unit(5, "Metre"), unit(5, "Mile")), 1e-12);
    }

    @Test
    public void kilowattHourToMegajoule() {
        assertEquals(3.6, converter.scaleByUnitRatio(1, unit(3, "Kilowatt-hour"), unit(3, "Megajoule")), 1e-12);
    }

    @Test
    public void ukHorsepowerToWatt() {
        assertEquals(745.7, converter.scaleByUnitRatio(1, unit(7, "Horsepower (UK)"), unit(7, "Watt")), 0.001);
    }

    @Test
    public void squareMileToHectare() {
        // One square mile is 2.589988110336 square kilometres, and one square kilometre is 100
        // hectares.
        assertEquals(258.9988110336, converter.scaleByUnitRatio(1, unit(0, "Square mile"), unit(0, "Hectare")), 1e-9);
    }

    @Test
    public void kibibyteToByte() {
        assertEquals(1024, converter.scaleByUnitRatio(1, unit(2, "Kibibyte"), unit(2, "Byte")), 1e-9);
    }

    @Test
    public void megaToMilli() {
        // Mega is 1e6 and milli 1e-3, so the ratio is 1e6 / 1e-3 = 1e9.
        assertEquals(1e9, converter.scaleByUnitRatio(1, unit(14, "Mega"), unit(14, "Milli")), 1e-3);
    }

    @Test
    public void celsiusToFahrenheit() {
        // An offset scale, so a plain ratio would not work: 100 × 9/5 + 32 = 212.
        assertEquals(212, converter.convertToUnit(100, unit(10, "Celsius"), unit(10, "Fahrenheit")), 1e-9);
    }

    @Test
    public void litresPer100KmIsInverseToMilesPerGallon() {
        // Fuel economy is inverse: 235.2145833 divided by 10 litres per 100 km gives 23.5214583
        // mpg, and 100 / 20 km per litre gives 5 litres per 100 km.
        assertEquals(23.5214583, converter.divideByUnitRatio(10, unit(4, "Litres per 100 km"), unit(4, "Miles per gallon (US)")), 1e-7);
        assertEquals(10, converter.divideByUnitRatio(23.52145833333333, unit(4, "Miles per gallon (US)"), unit(4, "Litres per 100 km")), 1e-9);
        assertEquals(5, converter.divideByUnitRatio(20, unit(4, "Kilometres per litre"), unit(4, "Litres per 100 km")), 1e-9);
    }
}
