/*
 * Starts a GatewayStub that serves JSON answers from a folder and drives a CatsClient through
 * sysconfig, serial, display-app, shortcut and job-delete calls, printing each parsed result. The
 * try-with-resources block keeps the stub running for every call and closes it even when one of
 * them throws.
 */
package jp.co.velralio.advop.cats;

import java.nio.file.Paths;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.cats.resources.JobDeleteRequest;
import jp.co.velralio.advop.cats.resources.Sysconfig;
import jp.co.velralio.advop.cats.utils.SysconfigExtInfoParser;
import stubs.GatewayStub;

/**
 * A few CatsClient reads and requests against the gateway stand-in, printed: it starts the
 * stand-in on the folder given (default stubs/sample), then lists what the stand-in received.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The first argument names the answer folder; a relative path, the default included,
		// resolves against the working directory.
		try (GatewayStub gateway = GatewayStub.start(Paths.get(args.length > 0 ? args[0] : "stubs/sample"))) {
			// Off Android the client talks to 127.0.0.1:18305.
			CatsClient client = new CatsClient();

			Sysconfig sysconfig = client.getSysconfig();
			System.out.println("microSD: " + SysconfigExtInfoParser.microSdExist(sysconfig)
					+ ", eMMC: " + SysconfigExtInfoParser.emmcEnable(sysconfig));
			System.out.println("machine serial: " + client.getMachineSerial());
			System.out.println("display app: " + client.setDisplayAppliResponse(1, 1, 0, 7, 0));
			client.requestShortcutList();

			JobDeleteRequest.Request job = new JobDeleteRequest.Request();
			job.job_id = 12;
			job.rsv_id = 3;
			CopyOnWriteArrayList<JobDeleteRequest.Request> jobs = new CopyOnWriteArrayList<>();
			jobs.add(job);
			client.setDeletePreparation(true, jobs);

			System.out.println("the gateway received:");
			// The stub lists its requests in the order it recorded them, so they follow the order
			// of the calls above.
			for (GatewayStub.Request request : gateway.requests()) {
				System.out.println("  " + request);
			}
		}
	}
}
