/*
 * Checks file name validation, the mapping from extension to category, and the size, speed and
 * time formatters of the download code.
 */
package com.easy.downloader.util;

import static org.junit.Assert.assertEquals;

import com.easy.downloader.application.Config;
import com.easy.downloader.model.FileCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	@Test
	public void checkFileNameGivesItsFourAnswers() throws Exception {
		// getFileCategory(String) returns a category index, and getFileCategory(int) returns that
		// category's name. The name selects the download folder that checkFileName looks in.
		String music = FileCategory.getFileCategory(FileCategory.getFileCategory("song.MP3"));
		assertEquals(FileUtil.NAME_EMPTY, FileUtil.checkFileName("", music));
		assertEquals(FileUtil.NAME_EMPTY, FileUtil.checkFileName("  ", music));
		assertEquals(FileUtil.NAME_INVALID, FileUtil.checkFileName("a?b.mp3", music));
		assertEquals(FileUtil.NAME_INVALID, FileUtil.checkFileName("dir/b.mp3", music));
		assertEquals(FileUtil.NAME_OK, FileUtil.checkFileName("song.mp3", music));
		new File(Config.getDownloadDir(music), "song.mp3").createNewFile();
		// Once the file exists in the music folder, the name is taken there. It is still free for
		// category 5, whose folder is separate.
		assertEquals(FileUtil.NAME_EXISTS, FileUtil.checkFileName("song.mp3", music));
		assertEquals(FileUtil.NAME_OK, FileUtil.checkFileName("song.mp3", FileCategory.getFileCategory(5)));
	}

	@Test
	public void categoryFollowsTheExtension() {
		assertEquals(0, FileCategory.getFileCategory("app.apk"));
		assertEquals(1, FileCategory.getFileCategory("song.MP3"));
		assertEquals(2, FileCategory.getFileCategory("clip.mp4"));
		assertEquals(3, FileCategory.getFileCategory("photo.jpeg"));
		assertEquals(4, FileCategory.getFileCategory("book.pdf"));
		assertEquals(5, FileCategory.getFileCategory("archive.zip"));
		// An empty name falls into category 5.
		assertEquals(5, FileCategory.getFileCategory(""));
		// Index 9, past the last category, maps to category 5's name.
		assertEquals(FileCategory.getFileCategory(5), FileCategory.getFileCategory(9));
		assertEquals("PDF", FileUtil.getFileStringExtension("book.pdf").toUpperCase());
		assertEquals("", FileUtil.getFileStringExtension("README"));
	}

	@Test
	public void formats() {
		assertEquals("512B", Format.FileSizeFormateUtil.formateFileSize(512));
		// 1536 / 1024 = 1.5, and sizes are shown with two decimals. Speeds use one decimal, so
		// 200000 / 1024 = 195.3125 gives 195.3KB/s.
		assertEquals("1.50KB", Format.FileSizeFormateUtil.formateFileSize(1536));
		assertEquals("2.00MB", Format.FileSizeFormateUtil.formateFileSize(2 * 1024 * 1024));
		assertEquals("195.3KB/s", Format.SpeedFormatUtil.formatSpeed(200000));
		assertEquals("2.0MB/s", Format.SpeedFormatUtil.formatSpeed(2 * 1024 * 1024));
		// 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s.
		assertEquals("01:02:05", new Format.TimeFormatter.Time(3725000).formatHHMMSS());
	}
}
