package com.torsalia.core.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.bukkit.plugin.java.JavaPlugin;

/**
 *
 * An object that can read an image from a file and convert it to a BufferedImage
 *
 */
public class ImageReader
{

	/**
	 *
	 * An enum representing different types of image filetypes
	 *
	 */
	public static enum Format
	{
		/**
		 * Portable Network Graphics filetype
		 */
		PNG(".png"),
		
		/**
		 * Joint Photographic Experts Group filetype
		 */
		JPG(".jpg");

		/**
		 * The file extension with its leading dot, appended directly to the file name.
		 */
		private String filetype;

		private Format(String filetype)
		{
			this.filetype = filetype;
		}

		public String getFileType()
		{
			return filetype;
		}
	}

	private BufferedImage _image;

	/**
	 *
	 * On construction, an ImageReader will attempt to retrieve an image file of the specified type from the plugin's images directory
	 * If the images directory does not exist, it will attempt to create it.
	 *
	 * @param plugin An active plugin that the ImageReader can use as a reference to retrieve filepath information
	 * @param filename The name of the file that the ImageReader will attempt to retrieve
	 * @param format  Determines the filetype that the ImageReader will look for
	 */
	public ImageReader(JavaPlugin plugin, String filename, Format format)
	{
		// A failed read leaves the image null rather than throwing, so callers should check
		// getImage().
		loadImage(plugin, filename, format);
	}

	/**
	 *
	 * Allows an ImageReader to set its BufferedImage to one that has been created/retrieved by another process
	 *
	 * @param image The BufferedImage to store
	 *
	 * @return        This ImageReader containing the new BufferedImage
	 *
	 */
	public ImageReader setImage(BufferedImage image)
	{
		// Replaces any loaded image; null is accepted and stored as is.
		this._image = image;
		return this;
	}
	
	/**
	 *
	 * Retrieves an image file based on the plugin's absolute file path
	 *
	 * @param plugin The instance of the caller plugin
	 * @param filename The name of the file
	 * @param format The image's filetype
	 *
	 */
	private void loadImage(JavaPlugin plugin, String filename, Format format)
	{
		try
		{
			// Creates the images folder on first use so users have a known place to drop files.
			if (!new File(plugin.getDataFolder().getAbsolutePath() + File.separator + "images").exists())
			{
				new File(plugin.getDataFolder().getAbsolutePath() + File.separator + "images").mkdirs();
			}
			// The path is dataFolder/images/filename plus extension, e.g. "logo" with PNG gives
			// images/logo.png. ImageIO.read returns null if no reader understands the file.
			_image = ImageIO.read(new File(plugin.getDataFolder().getAbsolutePath() + File.separator + "images" + File.separator + filename + format.getFileType()));
		} catch (IOException e)
		{
			// IO errors are only printed, so the constructor still completes.
			e.printStackTrace();
		}
	}
	
	/**
	 *
	 * 
	 * @return the stored BufferedImage
	 *
	 */
	public BufferedImage getImage()
	{
		// May be null if the file was missing or could not be decoded.
		return _image;
	}

}
