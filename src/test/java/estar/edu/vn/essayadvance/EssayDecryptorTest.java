/*
 * Checks EssayDecryptor on bad input: decryptText turns undecryptable hex, non-hex text and null
 * into an empty string, while decrypt rejects an empty string by throwing.
 */
package estar.edu.vn.essayadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EssayDecryptorTest {

	@Test
	public void contentThatDoesNotDecryptBecomesEmptyText() {
		EssayDecryptor decryptor = new EssayDecryptor();
		assertEquals("", decryptor.decryptText("00112233"));
		assertEquals("", decryptor.decryptText("not hex"));
		assertEquals("", decryptor.decryptText(null));
	}

	@Test
	public void emptyInputIsRefusedBeforeDecrypting() {
		try {
			new EssayDecryptor().decrypt("");
			fail();
		} catch (Exception e) {
			assertEquals("Empty string", e.getMessage());
		}
	}
}
