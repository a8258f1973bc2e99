/*
 * Command-line entry point: it reads the UTF-8 XML file named by the first argument and passes it
 * to LayoutProcessor.process, with an A4 PDF target that writes to the file named by the second
 * argument.
 */
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.taldevia.layout.LayoutProcessor;
import com.taldevia.layout.model.document.pdf.PDFDocument;
import com.taldevia.layout.model.format.A4;
import com.taldevia.layout.model.xml.container.document.XMLDocument;

public class Example
{
	public static void main(final String[] anArgumentArray) throws Exception
	{
		// Both streams are closed when process returns or throws.
		try (Reader aReader = new FileReader(anArgumentArray[0], StandardCharsets.UTF_8);
				OutputStream anOutputStream = new FileOutputStream(anArgumentArray[1]))
		{
			LayoutProcessor.process(new XMLDocument(aReader), new PDFDocument(new A4(), anOutputStream));
		}
	}
}
