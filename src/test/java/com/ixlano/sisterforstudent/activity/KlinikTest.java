package com.ixlano.sisterforstudent.activity;

import static com.ixlano.sisterforstudent.Support.list;
import static com.ixlano.sisterforstudent.Support.message;
import static com.ixlano.sisterforstudent.Support.row;
import static com.ixlano.sisterforstudent.Support.text;
import static com.ixlano.sisterforstudent.Support.until;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KlinikTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    private RecyclerView board(String nim) throws InterruptedException {
        Support.login(nim);
        RecyclerView board = list(Robolectric.buildActivity(Klinik.class).setup().get(), R.id.recycleViewKlinik, 2);
        until(() -> text(row(board, 0), R.id.tv_antrian).equals("Pendaftar 2 | Dipanggil 1 | Menunggu 1"));
        return board;
    }

    @Test
    public void takingAQueueNumberShowsItAndTheBoardCountsIt() throws Exception {
        RecyclerView board = board(LibraryTest.NIM);
        assertEquals("Poli Umum", text(row(board, 0), R.id.tv_unit));
        assertEquals("dr. Sari Wulandari", text(row(board, 0), R.id.tv_dokter));
        row(board, 0).findViewById(R.id.btn_antri).performClick();
        until(() -> message().equals("Nomor antrian Anda 3"));
        until(() -> text(row(board, 0), R.id.tv_antrian).equals("Pendaftar 3 | Dipanggil 1 | Menunggu 2"));
    }

    @Test
    public void aStudentAlreadyInTheQueueIsRefused() throws Exception {
        RecyclerView board = board("201810370311002");
        row(board, 0).findViewById(R.id.btn_antri).performClick();
        until(() -> message().equals("Anda sudah terdaftar di antrian Poli Umum"));
    }
}
