/*
 * Before each test, makeVideo writes a 3-second 320x240 clip with a sine tone into a temporary
 * folder. Each test then opens one tool on the clip as the tools tab would, presses btn_start,
 * waits for tv_result to name the output, and checks that file with ffprobe. ffmpeg and ffprobe
 * must be on the PATH, because both these helpers and the FFmpegKit stub run them.
 */
package com.juxiafan.gyzys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollano.newmovies142.ui.mime.main.MainActivity;
import com.vvb.editnewmovies142.ui.mime.filter.CompressVideoActivity;
import com.vvb.editnewmovies142.ui.mime.filter.VideoMontage2Activity;
import com.vvb.editnewmovies142.ui.mime.filter.VideoToAudioActivity;
import com.vvb.editnewmovies142.ui.mime.format.FormatActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Each tool on a short video that ffmpeg makes, its output read back with ffprobe. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest extends AppTestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File video;

    private static String run(String... command) throws Exception {
        // Merges stderr into stdout so that one read drains everything; reading to the end before
        // waitFor keeps a full pipe from blocking the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // A nonzero exit fails the test with the command's combined output as the message.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    private static String probe(String entry, File file) throws Exception {
        // csv=p=0 prints only the value, such as mp3 or a duration like 1.000000.
        return run("ffprobe", "-v", "error", "-show_entries", "format=" + entry, "-of", "csv=p=0", file.getPath());
    }

    @Before
    public void makeVideo() throws Exception {
        video = new File(folder.getRoot(), "clip.mp4");
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=duration=3", "-c:v", "libx264", "-crf", "18", "-shortest", video.getPath());
    }

    /**
     * Matches the static startActivity(Context, String, String) that each tool declares, so a
     * method reference picks the tool.
     */
    interface Starter {
        void startActivity(Context context, String path, String action);
    }

    /** Opens a tool on the video as the tools tab does after a pick. */
    private Activity open(Starter starter, String action) throws Exception {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        starter.startActivity(host, video.getPath(), action);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Resolves the class from the intent's component name, so one helper serves every tool.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the tool and gives the file it wrote. */
    private static File runTool(Activity tool) throws Exception {
        tool.findViewById(R.id.btn_start).performClick();
        TextView tvResult = tool.findViewById(R.id.tv_result);
        // The tool is done when tv_result starts with the saved-to prefix, which is followed by
        // the output path.
        waitUntil(() -> tvResult.getText().toString().startsWith("已保存到: "));
        File output = new File(tvResult.getText().toString().substring("已保存到: ".length()));
        // Outputs must land in the app's external files directory.
        assertTrue(output.getPath().startsWith(tool.getExternalFilesDir(null).getPath()));
        return output;
    }

    @Test
    public void formatConvertsToThePickedContainer() throws Exception {
        Activity tool = open(FormatActivity::startActivity, "Format");
        ((Spinner) tool.findViewById(R.id.sp_choice)).setSelection(2);
        File output = runTool(tool);
        // Selection 2 is mkv in FORMATS, and the file name starts with the action given to open,
        // followed by an underscore.
        assertTrue(output.getName().startsWith("Format_") && output.getName().endsWith(".mkv"));
        // ffprobe reports the Matroska format as matroska,webm, so the check uses contains.
        assertTrue(probe("format_name", output).contains("matroska"));
    }

    @Test
    public void toAudioWritesAnMp3() throws Exception {
        File output = runTool(open(VideoToAudioActivity::startActivity, "to_audio"));
        assertEquals("mp3", probe("format_name", output));
        // Selecting video streams prints nothing, which shows that only audio was written.
        assertTrue(run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", output.getPath()).isEmpty());
    }

    @Test
    public void compressWritesASmallerMp4() throws Exception {
        Activity tool = open(CompressVideoActivity::startActivity, "compress");
        ((Spinner) tool.findViewById(R.id.sp_choice)).setSelection(2);
        File output = runTool(tool);
        assertTrue(probe("format_name", output).contains("mp4"));
        // Compression at choice 2 must make the file smaller than the crf 18 source.
        assertTrue(output.length() < video.length());
    }

    @Test
    public void montageCutsTheTypedPartAndRefusesABadTime() throws Exception {
        Activity tool = open(VideoMontage2Activity::startActivity, "montage");
        EditText etStart = tool.findViewById(R.id.et_start);
        EditText etEnd = tool.findViewById(R.id.et_end);
        // An empty start and a start after the end must both be refused with the same toast.
        for (String[] times : new String[][]{{"", "2"}, {"2", "1"}}) {
            etStart.setText(times[0]);
            etEnd.setText(times[1]);
            ShadowToast.reset();
            tool.findViewById(R.id.btn_start).performClick();
            idle();
            assertEquals("请输入正确的开始和结束时间", ShadowToast.getTextOfLatestToast());
        }
        File[] written = tool.getExternalFilesDir(null).listFiles();
        // Refused attempts must write nothing; listFiles gives null when the directory does not
        // exist.
        assertEquals(0, written == null ? 0 : written.length);

        etStart.setText("1");
        etEnd.setText("2");
        // A cut from 1 to 2 seconds should last about one second; the bounds allow for keyframe
        // rounding.
        double seconds = Double.parseDouble(probe("duration", runTool(tool)));
        assertTrue(String.valueOf(seconds), seconds > 0.8 && seconds < 1.3);
    }
}
