package it.cheese.client.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.Bio;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.data.model.EventInfoMap;
import it.cheese.client.android.data.model.EventKind;
import it.cheese.client.android.data.model.EventOrganizer;
import it.cheese.client.android.data.model.EventPerson;
import it.cheese.client.android.data.model.Exhibitor;
import it.cheese.client.android.data.model.ExhibitorKind;
import it.cheese.client.android.data.model.LogEntry;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.model.Rating;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.data.model.TopicTag;
import it.cheese.client.android.data.model.TopicTagObject;
import it.cheese.client.android.data.model.Version;
import it.cheese.client.android.data.rating.Rate;
import it.cheese.client.android.data.user.Contact;
import it.cheese.client.android.data.user.Note;
import it.cheese.client.android.data.user.Schedule;
import it.cheese.client.android.data.user.VcLeftRecord;

import java.util.List;

/**
 * Single entry point for all local storage: each public method opens a database handle, delegates
 * to one DAO call, and closes the handle again before returning, except the query* methods that
 * hand back a Cursor. Every public method is synchronized on this object, so at most one DAO call
 * runs at a time through a given instance.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    /**
     * Two separate helpers over the same Context, one used only for reads and one only for writes,
     * so closing the read handle never closes the write handle and vice versa.
     */
    DatabaseHelper readHelper;
    DatabaseHelper writeHelper;
    SQLiteDatabase readDb;
    SQLiteDatabase writeDb;

    /**
     * Instances made directly bypass the shared instance and get their own helpers; getInstance is
     * the path that keeps one manager per process.
     */
    public DatabaseManager(Context context) {

        readHelper = new DatabaseHelper(context);
        writeHelper = new DatabaseHelper(context);
    }

    /**
     * Synchronized and static, so two threads calling this at once still create only one instance.
     * Only the application context is kept, so the manager never holds on to an Activity; the
     * context passed on later calls is ignored once the instance exists.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseManager(context.getApplicationContext());
        return instance;
    }

    /**
     * getReadableDatabase may hand back a writable database when one can be opened; callers only
     * ever read through readDb.
     */
    private void openReadDb() {
        readDb = readHelper.getReadableDatabase();
    }

    private void openWriteDb() {
        writeDb = writeHelper.getWritableDatabase();
    }

    public synchronized PlaceShape loadItemByName(String id) {
        // Reopens lazily: the field is null before the first call and closed after every
        // non-cursor read, so this check runs on nearly every call.
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        PlaceShape attributes = PlaceInfoMapDao.getById(readDb, id);
        // Closed straight after the DAO returns, so the returned object must not depend on an open
        // database.
        readDb.close();
        return attributes;
    }

    public synchronized List<PlacePolygon> loadEntries(int id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlacePolygon> placePolygons = PlaceDao.getPlacesById(readDb, id);
        readDb.close();
        return placePolygons;
    }

    public synchronized List<PreviousEvent> loadRange(int l, int h) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getByRange(readDb, l, h);
        readDb.close();
        return events;
    }

    public synchronized List<EventBase> loadGroups(int tag, int lowerIndex, int higherIndex) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> exhibitors = ExhibitorDao.getByKind(readDb, tag, lowerIndex, higherIndex);
        readDb.close();
        return exhibitors;
    }

    public synchronized List<EventInfoMap> loadMapsByKey(int id, String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventInfoMap> attributes = EventInfoMapDao.getById(readDb, id, key);
        readDb.close();
        return attributes;
    }

    public synchronized List<PlaceShape> loadItemsByName(String kind, boolean singleRow) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlaceShape> attributes = PlaceInfoMapDao.getByKind(readDb, kind, singleRow);
        readDb.close();
        return attributes;
    }

    public synchronized List<VcLeftRecord> loadFlagged(boolean flagged) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<VcLeftRecord> attributes = VcLeftDao.loadItems(readDb, flagged);
        readDb.close();
        return attributes;
    }

    /**
     * Dispatches on rating.b(): 1 goes to the exhibitor table, 0 to the event table, and any other
     * value writes nothing but still opens and closes the write database.
     */
    public synchronized void saveRecordByType(Rating rating) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        if (rating.b() == 1) {
            ExhibitorDao.updateRating(writeDb, rating);
        } else if (rating.b() == 0) {
            EventDao.updateEventRating(writeDb, rating);
        }
        // Runs whether or not a DAO branch ran, so the handle opened above is always released.
        writeDb.close();
    }

    /**
     * The database is opened first, so this reports whether opening produced a handle; the handle
     * is closed again before returning.
     */
    public synchronized boolean hasReadDb() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = readDb != null;
        readDb.close();
        return result;
    }

    public synchronized boolean insertBookmark(Contact bookmark) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ContactDao.save(writeDb, bookmark);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertHistory(Note note) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = NoteDao.insertNote(writeDb, note);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertSchedule(Schedule schedule) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ScheduleDao.insertSchedule(writeDb, schedule);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertDownload(VcLeftRecord record) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VcLeftDao.insert(writeDb, record);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertTag(Version tag) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VersionDao.update(writeDb, tag);
        writeDb.close();
        return result;
    }

    public synchronized boolean saveRating(Rate rate) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = RateDao.saveRating(writeDb, rate);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertEntries(List<PlacePolygon> placePolygons) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = PlaceDao.insertAll(writeDb, placePolygons);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertItems(List<PlaceShape> items, boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = PlaceInfoMapDao.insertAll(writeDb, items, includeChildren);
        writeDb.close();
        return result;
    }

    public synchronized PlacePolygon loadEntryById(int id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        PlacePolygon placePolygon = PlaceDao.getPlace(readDb, id);
        readDb.close();
        return placePolygon;
    }

    public synchronized List<Note> loadHistoryByKey(int id, String kind) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Note> result = NoteDao.getNotesForObject(readDb, id, kind);
        readDb.close();
        return result;
    }

    public synchronized List<Rate> loadCacheEntries(boolean sent) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Rate> result = RateDao.getRates(readDb, sent);
        readDb.close();
        return result;
    }

    /**
     * Always returns true; the result of the delete itself is not reported to the caller. The same
     * holds for every clear*Table method below.
     */
    public synchronized boolean clearItemTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        PlaceInfoMapDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean deleteBookmark(Contact bookmark) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ContactDao.delete(writeDb, bookmark);
        writeDb.close();
        return result;
    }

    public synchronized boolean deleteHistory(Note note) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = NoteDao.deleteNote(writeDb, note);
        writeDb.close();
        return result;
    }

    public synchronized boolean deleteSchedule(Schedule schedule) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ScheduleDao.deleteSchedule(writeDb, schedule);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertLogEntries(List<LogEntry> entries) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = LogDao.insertAll(writeDb, entries);
        writeDb.close();
        return result;
    }

    public synchronized boolean updateEntries(List<Event> events, boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventDao.saveEvents(writeDb, events, includeChildren);
        writeDb.close();
        return result;
    }

    /**
     * Returns the array built by the DAO; whether it may be null or empty for an unknown name is
     * up to PlaceDao.
     */
    public synchronized int[] loadIdsByName(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        int[] listIds = PlaceDao.getIdsByExhibition(readDb, name);
        readDb.close();
        return listIds;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryEntriesByName(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        // Lock is released on return, so another thread may close readDb while the Cursor is still
        // in use.
        return PlaceDao.search(readDb, name);
    }

    public synchronized List<PlacePolygon> loadAllEntries() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlacePolygon> placePolygons = PlaceDao.getAll(readDb);
        readDb.close();
        return placePolygons;
    }

    public synchronized List<PreviousEvent> loadListsById(int id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getByKindId(readDb, id);
        readDb.close();
        return events;
    }

    public synchronized boolean hasScheduleForKey(int kindId, String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = ScheduleDao.hasSchedule(readDb, kindId, key);
        readDb.close();
        return result;
    }

    public synchronized boolean deleteEventSchedule(Schedule schedule) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ScheduleDao.deleteEventSchedule(writeDb, schedule);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertFolderTypes(List<ExhibitorKind> list) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ExhibitorKindDao.insertAll(writeDb, list);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertSubFolders(List<Exhibitor> subFolders,
                                                 boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ExhibitorDao.insertAll(writeDb, subFolders, includeChildren);
        writeDb.close();
        return result;
    }

    public synchronized List<PlacePolygon> loadRootEntries() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlacePolygon> placePolygons = PlaceDao.getEventPlaces(readDb);
        readDb.close();
        return placePolygons;
    }

    public synchronized List<EventBase> loadGroupsById(int id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> attributes = ExhibitorDao.getByPlace(readDb, id);
        readDb.close();
        return attributes;
    }

    public synchronized List<PreviousEvent> loadFoldersByKey(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> attributes = EventDao.getEventsByOrganizer(readDb, name);
        readDb.close();
        return attributes;
    }

    public synchronized boolean hasBookmarkForKey(int id, String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = ContactDao.existsByKind(readDb, id, key);
        readDb.close();
        return result;
    }

    public synchronized boolean replaceTags(List<Version> versions) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VersionDao.replaceAll(writeDb, versions);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertBios(List<Bio> bios, boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = BioDao.saveAll(writeDb, bios, includeChildren);
        writeDb.close();
        return result;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryFoldersByName(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return EventDao.findEventsMatching(readDb, title);
    }

    public synchronized List<TopicTag> loadTopicTags(int id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<TopicTag> topicTags = TopicTagDao.getTopicTags(readDb, id);
        readDb.close();
        return topicTags;
    }

    public synchronized boolean clearEntryTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        PlaceDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean hasTagForKey(int id, String type) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = VcLeftDao.exists(readDb, id, type);
        readDb.close();
        return result;
    }

    public synchronized boolean insertUnits(List<TopicTagObject> topicTagObjects) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = TopicTagObjectDao.saveObjects(writeDb, topicTagObjects);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertQueueItems(List<EventPerson> people,
                                                 boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventPeopleDao.replaceAll(writeDb, people, includeChildren);
        writeDb.close();
        return result;
    }

    /**
     * Returns the float straight from RateDao; what value stands for "no rating" is decided there.
     */
    public synchronized float getScoreByKey(int id, String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        float result = RateDao.getRating(readDb, id, key);
        readDb.close();
        return result;
    }

    public synchronized List<PreviousEvent> loadAllEvents() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getAll(readDb);
        readDb.close();
        return events;
    }

    public synchronized List<Schedule> loadScheduleByKey(int kindId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Schedule> result = ScheduleDao.getSchedule(readDb, kindId);
        readDb.close();
        return result;
    }

    public synchronized List<PreviousEvent> loadLinksByName(String linkType) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> attributes = EventDao.getEventsByKind(readDb, linkType);
        readDb.close();
        return attributes;
    }

    public synchronized boolean insertMaps(List<EventInfoMap> maps) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventInfoMapDao.insertAll(writeDb, maps);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertCues(List<EventOrganizer> organizers, boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventOrganizerDao.replaceAll(writeDb, organizers, includeChildren);
        writeDb.close();
        return result;
    }

    /**
     * Last-resort cleanup when the manager is collected: closes whichever handles are still open,
     * typically a readDb left open by a query* method. The shared instance is held in a static
     * field, so for it this rarely or never runs.
     */
    @Override
    protected void finalize() throws Throwable {
        // Null checks are needed because either handle may never have been opened.
        if (readDb != null) {
            if (readDb.isOpen())
                readDb.close();
        }
        if (writeDb != null) {
            if (writeDb.isOpen())
                writeDb.close();
        }

        // Called after the closes so the superclass cleanup still runs; an exception from close()
        // would skip it.
        super.finalize();
    }

    public synchronized List<PreviousEvent> loadEventsByTitle(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getByTitle(readDb, title);
        readDb.close();
        return events;
    }

    public synchronized boolean clearLinkTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventDao.deleteAllEvents(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean insertTopicTags(List<TopicTag> topicTags) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = TopicTagDao.saveTopicTags(writeDb, topicTags);
        writeDb.close();
        return result;
    }

    public synchronized boolean insertNodes(List<EventKind> eventKinds,
                                            boolean includeChildren) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventKindDao.saveEventKinds(writeDb, eventKinds, includeChildren);
        writeDb.close();
        return result;
    }

    public synchronized Event loadEventByName(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Event event = EventDao.getEvent(readDb, name);
        readDb.close();
        return event;
    }

    public synchronized List<LogEntry> loadAllMeta() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<LogEntry> rows = LogDao.getAll(readDb);
        readDb.close();
        return rows;
    }

    /**
     * Marks the records with these ids as sent; an empty list reaches the DAO unchanged, and the
     * outcome is whatever VcLeftDao returns.
     */
    public synchronized boolean markRecordsSent(List<Integer> ids) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VcLeftDao.markSent(writeDb, ids);
        writeDb.close();
        return result;
    }

    public synchronized List<PreviousEvent> loadEventsByPlace(String place) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getEventsByPlace(readDb, place);
        readDb.close();
        return events;
    }

    public synchronized boolean clearMetaTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        LogDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean insertPlaylistLinks(List<ToSeeObject> links) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ToSeeDao.insertAll(writeDb, links);
        writeDb.close();
        return result;
    }

    public synchronized List<EventBase> loadGroupsByCategory(String category) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> exhibitors = ExhibitorDao.getByCategory(readDb, category);
        readDb.close();
        return exhibitors;
    }

    public synchronized boolean clearGroupTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        ExhibitorDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean deletePlaylistLinks(List<Integer> ids) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ToSeeDao.deleteByIds(writeDb, ids);
        writeDb.close();
        return result;
    }

    public synchronized List<ExhibitorKind> loadAllFolderTypes() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<ExhibitorKind> attributes = ExhibitorKindDao.getAll(readDb);
        readDb.close();
        return attributes;
    }

    public synchronized List<EventBase> loadGroupsByName(String carea) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> attributes = ExhibitorDao.getByCode(readDb, carea);
        readDb.close();
        return attributes;
    }

    public synchronized boolean markRatesSent(List<Integer> toUpdate) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = RateDao.markSent(writeDb, toUpdate);
        writeDb.close();
        return result;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryDocsByName(String ext) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return ExhibitorDao.getCursorByKind(readDb, ext);
    }

    public synchronized boolean clearFileTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        ExhibitorKindDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryCuesByName(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return ExhibitorDao.searchSuggestions(readDb, title);
    }

    public synchronized boolean clearAlbumTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        BioDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized Exhibitor loadExhibitorByPlaceId(String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Exhibitor exhibitor = ExhibitorDao.getByPlaceId(readDb, key);
        readDb.close();
        return exhibitor;
    }

    public synchronized boolean clearTagTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        VersionDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized Exhibitor loadExhibitorById(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Exhibitor exhibitor = ExhibitorDao.getById(readDb, name);
        readDb.close();
        return exhibitor;
    }

    public synchronized boolean clearUnitTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        TopicTagObjectDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryAlbumsByName(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return BioDao.search(readDb, title);
    }

    public synchronized boolean clearPeopleTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventPeopleDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized Version loadVersion(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Version version = VersionDao.getVersion(readDb, name);
        readDb.close();
        return version;
    }

    public synchronized boolean clearCacheTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventOrganizerDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized List<EventOrganizer> loadCuesByName(String eventId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventOrganizer> organizers = EventOrganizerDao.getByEvent(readDb, eventId);
        readDb.close();
        return organizers;
    }

    public synchronized boolean clearNodeTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventKindDao.deleteAllEventKinds(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean clearMapTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventInfoMapDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized boolean hasCueForName(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = EventOrganizerDao.hasOrganizer(readDb, name);
        readDb.close();
        return result;
    }

    public synchronized boolean clearQueueTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        TopicTagDao.deleteAllTopicTags(writeDb);
        writeDb.close();
        return true;
    }

    public synchronized List<Note> loadAllNotes() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Note> result = NoteDao.getAllNotes(readDb);
        readDb.close();
        return result;
    }

    public synchronized List<Contact> loadAllContacts() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Contact> result = ContactDao.getAll(readDb);
        readDb.close();
        return result;
    }

    public synchronized List<ToSeeObject> loadPlaylistLinks() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<ToSeeObject> attributes = ToSeeDao.getAll(readDb);
        readDb.close();
        return attributes;
    }

}
