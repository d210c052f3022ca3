/*
 * Finds the foreground app by scanning /proc. For each numeric process directory it reads cgroup
 * and keeps processes with exactly two lines whose group line ends with the pid and whose cpu line
 * is not bg_non_interactive. It then drops skip-listed names and processes with a nonzero
 * oom_score_adj. Among the rest it returns the name with the lowest oom_score below 70. Names come
 * from cmdline, cut at the first colon. A process whose files cannot be read is skipped through
 * the IOException catch.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mdm.simplescan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

//-----------------------------------------------------------------------------------------

class PostKitKatAppLockMonitor extends AbstractAppLockMonitor
{
	private final static int AID_APP = 10000; // From android_filesystem_config
	private final static int AID_USER = 100000; // From android_filesystem_config

	//-------------------------------------------------------------------------------------------

	PostKitKatAppLockMonitor(SimpleScanMdmEngine engine)
	{
		super(engine);
	}

	//-------------------------------------------------------------------------------------------

	@Override
	protected String getForegroundApp()
	{
		String foregroundApp = null;
		File[] files = new File("/proc").listFiles();
		if (files != null)
		{
			// Only scores below this value qualify; if none do, null is returned.
			int lowestOomScore = 70;
			for (File file : files)
			{
				if (!file.isDirectory())
				{
					continue;
				}

				int pid;
				try
				{
					pid = Integer.parseInt(file.getName());
				}
				catch (NumberFormatException ignored)
				{
					continue;
				}

				try
				{
					String cgroup = read(String.format("/proc/%d/cgroup", pid));

					String[] lines = cgroup.split("\n");

					if (lines.length == 2)
					{
						String cpuSubsystem = lines[0];
						String cpuGroup = lines[1];

						if (cpuGroup.endsWith(Integer.toString(pid)))
						{
							if (!cpuSubsystem.endsWith("bg_non_interactive"))
							{
								String astr = readCmd(String.format("/proc/%d/cmdline", pid));
								// "pkg:service" becomes "pkg". A colon at position 0 leaves the
								// name whole.
								int i = astr.indexOf(":");
								if (i > 0)
								{
									astr = astr.substring(0, i);
								}

								boolean isBackground = false;
								if (checkToSkipApp(astr))
								{
									isBackground = true;
								}
								else
								{
									// Takes the third colon-separated field of the group line,
									// then its second slash segment, and strips "uid_". A line of
									// another shape throws an unchecked exception, which leaves
									// this method and is caught in monitorForegroundActivity.
									// Example: 10123 minus AID_APP gives 123.
									String uid = cpuGroup.split(":")[2].split("/")[1].replace("uid_", "");
									int uidInt = Integer.parseInt(uid);
									uidInt -= AID_APP;
									while (uidInt > AID_USER)
									{
										uidInt -= AID_USER;
									}

									File oom = new File(String.format("/proc/%d/oom_score_adj", pid));

									// If oom_score_adj cannot be read, the process stays a
									// candidate.
									if (oom.canRead())
									{

										int oomAdj = Integer.parseInt(read(oom.getAbsolutePath()).trim());

										if (oomAdj != 0)
										{
											isBackground = true;
										}
									}

									if (!isBackground)
									{
										// foreground candidate: keep the process with the lowest oom_score
										String oomScore = read(String.format("/proc/%d/oom_score", pid));
										int oomScoreAdj = Integer.parseInt(oomScore.trim());
										// Strictly lower wins, so on a tie the first process
										// listed is kept.
										if (oomScoreAdj < lowestOomScore)
										{
											lowestOomScore = oomScoreAdj;
											foregroundApp = astr;
										}
									}
								}
							}
						}
					}
				}
				catch (IOException ignored)
				{}
			}
		}

		if (foregroundApp != null)
		{
			int pos = foregroundApp.indexOf((int) ':');
			if (pos >= 0)
			{
				foregroundApp = foregroundApp.substring(0, pos);
			}
		}

		return foregroundApp;
	}

	//-------------------------------------------------------------------------------------------

	private String read(String path) throws IOException
	{
		StringBuilder output = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		// The first readLine result is appended even if null, so an empty file yields the text
		// "null", which later fails integer parsing.
		output.append(reader.readLine());
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			output.append('\n').append(line);
		}
		reader.close();
		return output.toString();
	}

	//-------------------------------------------------------------------------------------------

	private String readCmd(String path) throws IOException
	{
		final int LINE_LENGTH = 256;
		StringBuilder output = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		char[] cc = new char[LINE_LENGTH];
		int n = 0;
		while (n != -1)
		{
			n = reader.read(cc);
			if (n != -1)
			{
				int nl = 0;
				// Each chunk is kept only up to its first NUL, so a cmdline holding the name and
				// then NUL-separated arguments yields just the name.
				for (int i = 0; i < LINE_LENGTH; i++)
				{
					if (cc[i] == '\0')
					{
						break;
					}
					nl++;
				}
				output.append(cc, 0, nl);
			}
		}
		reader.close();

		return output.toString();
	}
}
