/*
 * Room access to the agreement table: a lookup of one cached document by its key, and an insert
 * that replaces any row with the same key.
 */
package com.dc.angry.plugin_dc_protocol.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;

@Dao
public interface AgreementDao {
    @Query("SELECT * FROM agreement WHERE languageAndCode = :languageAndCode LIMIT 1")
    ProtocolBean getAgreementByLanguage(String languageAndCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProtocolBean bean);
}
