/*
 * Checks how SysconfigExtInfoParser reads the ext_info fields of the sysconfig that the gateway
 * returns. A numeric JSON value maps to the parser's constants, while a quoted "1" gives null. A
 * sysconfig whose ext_info is missing, or a null sysconfig, also gives null.
 */
package jp.co.velralio.advop.cats.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;

import jp.co.velralio.advop.cats.Gateway;
import jp.co.velralio.advop.cats.resources.Sysconfig;

/** The ext info of a sysconfig read from the gateway: only a number (a Double once parsed) counts. */
public class SysconfigExtInfoParserTest {
	@Rule public final Gateway gw = new Gateway();

	@Test
	public void takesOnlyDoubles() throws Exception {
		gw.answer("system/sysconfig", "{\"sysconfig\":{\"ext_info\":{\"microsd_exist\":1,\"emmc_enable\":\"1\",\"solution_model\":0.9}}}");
		Sysconfig sysconfig = gw.client.getSysconfig();
		// The value is unboxed through an int cast before the comparison, so a null result here
		// would throw rather than fail the assertion.
		assertEquals(SysconfigExtInfoParser.MICROSD_EXIST, (int) SysconfigExtInfoParser.microSdExist(sysconfig));
		assertNull(SysconfigExtInfoParser.emmcEnable(sysconfig));
		assertEquals(SysconfigExtInfoParser.IS_NOT_SOLUTION_MODEL, (int) SysconfigExtInfoParser.solutionModel(sysconfig));

		// A second answer for the same resource replaces the first, so the next getSysconfig sees
		// an empty sysconfig object.
		gw.answer("system/sysconfig", "{\"sysconfig\":{}}");
		assertNull(SysconfigExtInfoParser.microSdExist(gw.client.getSysconfig()));
		assertNull(SysconfigExtInfoParser.emmcEnable(null));
	}
}
