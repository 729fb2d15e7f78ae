/*
 * Width and height pair, such as 4:3, that fixes the shape of the crop box.
 */
package photocrop;

public class AspectRatio
{
	int width = 1;

	int height = 1;

	public AspectRatio(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
