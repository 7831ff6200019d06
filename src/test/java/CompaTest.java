/*
 * Checks that Compa orders numeric strings by value, giving "9", "10", "100" where plain string
 * order gives "10", "100", "9".
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CompaTest {
	@Test
	@SuppressWarnings("unchecked")
	public void ordersNumericStringsAsNumbers() {
		String[] numbers = {"10", "9", "100"};
		Arrays.sort(numbers, new Compa());
		assertEquals(Arrays.asList("9", "10", "100"), Arrays.asList(numbers));
	}
}
