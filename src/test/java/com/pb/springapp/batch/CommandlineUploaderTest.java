/*
 * Runs the command-line uploader end to end against an in-memory H2 database and a temporary
 * folder, configured only through system properties set before each test. runMain captures what
 * the uploader prints so the tests can check its summary lines and the file it writes. The last
 * test calls the tasklet directly, with a service that answers null.
 */
package com.pb.springapp.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.batch.core.ExitStatus;
import org.springframework.core.io.FileSystemResource;

import com.pb.springapp.batch.writer.SinglelineAddressTasklet;

class CommandlineUploaderTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the test's own connection closes,
     * so the inserted rows are still there when main connects.
     */
    static final String URL = "jdbc:h2:mem:addresses;DB_CLOSE_DELAY=-1";

    @TempDir
    Path dir;

    Path file;

    @BeforeEach
    void settings() {
        file = dir.resolve("singleline.txt");
        // System properties are JVM-wide and not cleared afterwards, so each test that runs main
        // sets from.database itself.
        System.setProperty("configuration.folder", dir.toString());
        System.setProperty("jdbc.url", URL);
        System.setProperty("jdbc.username", "sa");
        System.setProperty("jdbc.password", "");
        System.setProperty("singleline.file", file.toString());
    }

    static String runMain() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer. The finally block restores the real
        // stream even if main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            CommandlineUploader.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void readsTheDatabaseWritesTheFileAndUploadsIt() throws Exception {
        String schema = new String(getClass().getResourceAsStream("/schema.sql").readAllBytes());
        try (Connection connection = DriverManager.getConnection(URL, "sa", "");
                Statement statement = connection.createStatement()) {
            statement.execute(schema);
            // Rows go in out of id order, and one row is all null. The expected file puts id 1
            // first, drops the null house number and gives the null row an empty line.
            statement.execute("INSERT INTO address VALUES (2, NULL, 'Mill Lane', 'York', 'YO1 2BB'),"
                    + " (1, '10', 'High Street', 'Leeds', 'LS1 1AA'), (3, NULL, NULL, NULL, NULL)");
        }
        System.setProperty("from.database", "true");

        String printed = runMain();

        // The \n ties the two counts to consecutive lines. Three records are read and written, but
        // only two rows are added, because the empty line adds nothing.
        assertTrue(printed.contains(" Records read: 3\n Records written: 3"), printed);
        assertTrue(printed.contains(" Rows added successfully: 2"), printed);
        assertTrue(printed.contains(" Exit status: COMPLETED"), printed);
        assertTrue(printed.contains(" Processing finished."), printed);
        assertEquals(List.of("10, High Street, Leeds, LS1 1AA", "Mill Lane, York, YO1 2BB", ""),
                Files.readAllLines(file));
    }

    @Test
    void skipsTheDatabaseAndFailsWithoutAnAddressToUpload() throws Exception {
        // With from.database false, the lone blank line in the file is what gets uploaded. Since
        // nothing is added, the status is FAILED, and no "Records read" line shows that the
        // database step did not run.
        System.setProperty("from.database", "false");

        Files.writeString(file, "\n");
        String printed = runMain();
        assertTrue(printed.contains(" Exit status: FAILED"), printed);
        assertFalse(printed.contains("Records read"), printed);

        // A missing file must also end in FAILED.
        Files.delete(file);
        assertTrue(runMain().contains(" Exit status: FAILED"));
    }

    @Test
    void noResponseFromTheServiceFails() throws Exception {
        Files.writeString(file, "10, High Street, Leeds\n");
        SinglelineAddressTasklet tasklet = new SinglelineAddressTasklet();
        tasklet.setResource(new FileSystemResource(file));
        // The one-method service is replaced by a lambda, so a null response has to map to
        // ExitStatus.FAILED.
        tasklet.setSingleLineAddress((parameters, data) -> null);

        assertEquals(ExitStatus.FAILED, tasklet.processAddressUpload());
    }
}
