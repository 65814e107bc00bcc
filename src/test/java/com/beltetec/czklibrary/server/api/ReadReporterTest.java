package com.beltetec.czklibrary.server.api;

import static org.junit.Assert.assertEquals;

import com.beltetec.czklibrary.api.CzkClient;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A story read in the reader is counted on the server stand-in: the story's reads go up by one. */
@RunWith(RobolectricTestRunner.class)
public class ReadReporterTest {
    @Test
    public void readIsCounted() throws Exception {
        ServerSetup.app();

        int before = CzkClient.getApi().getStory("1").blockingFirst().getReads();
        ReadReporter.reportRead("1");
        assertEquals(before + 1, CzkClient.getApi().getStory("1").blockingFirst().getReads());
    }
}
