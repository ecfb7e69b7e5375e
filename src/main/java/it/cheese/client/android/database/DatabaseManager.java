/*
 * Funnels the client's local SQLite access through one shared object. Each public method opens a
 * read or write handle on demand, passes it to one static DAO call, closes the handle and returns
 * the DAO's result. Callers reach it through getInstance, which builds the single instance from
 * the application context. All public methods are synchronized, so on one manager only one DAO
 * call runs at a time and the readDb and writeDb fields are never replaced mid-call. The five
 * methods returning a Cursor skip the close and leave readDb open for the caller.
 */
package it.cheese.client.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.Bio;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.data.model.EventAttribute;
import it.cheese.client.android.data.model.Details;
import it.cheese.client.android.data.model.EventOrganizer;
import it.cheese.client.android.data.model.EventPerson;
import it.cheese.client.android.data.model.RiotEvent;
import it.cheese.client.android.data.model.Place;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.model.Rating;
import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.data.model.TopicTag;
import it.cheese.client.android.data.model.ObjectTag;
import it.cheese.client.android.data.model.TagGroup;
import it.cheese.client.android.data.model.Version;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.data.request.RiotRecord;

import java.util.List;

/**
 * Pairs one lazily created instance with two independent handle chains, one for reading and one
 * for writing, so closing one handle never touches the other field.
 */
public class DatabaseManager {

    /**
     * Set by the first getInstance call and returned unchanged afterwards; that method locks on
     * the class, while the instance methods lock on this object.
     */
    private static DatabaseManager instance;

    /**
     * Two separate helper objects built from the same context: readHelper only ever supplies
     * readDb and writeHelper only ever supplies writeDb.
     */
    DatabaseHelper readHelper;
    DatabaseHelper writeHelper;
    /**
     * Cached handles that start null and are closed at the end of almost every call, so each
     * method tests both null and isOpen. A handle left open, by a cursor query or by a DAO call
     * that threw before its close line, is reused rather than reopened.
     */
    SQLiteDatabase readDb;
    SQLiteDatabase writeDb;

    /**
     * The context is only handed to the two helpers, never stored here. Building through
     * getInstance is what gives the application context and a single shared object. A direct
     * constructor call yields a separate manager with its own handles and its own lock.
     */
    public DatabaseManager(Context context) {

        readHelper = new DatabaseHelper(context);
        writeHelper = new DatabaseHelper(context);
    }

    /**
     * The context must be non-null on the first call, since getApplicationContext is invoked on
     * it. Using the application context keeps the long-lived singleton from holding an activity or
     * service. Once the instance exists, the argument is ignored and the stored object is
     * returned.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseManager(context.getApplicationContext());
        return instance;
    }

    /**
     * Overwrites readDb with the handle the helper returns; every caller reaches this only when
     * readDb is null or already closed.
     */
    private void openReadDb() {
        readDb = readHelper.getReadableDatabase();
    }

    /**
     * Overwrites writeDb with the helper's writable handle; every caller reaches this only when
     * writeDb is null or already closed.
     */
    private void openWriteDb() {
        writeDb = writeHelper.getWritableDatabase();
    }

    /**
     * The first of the read methods: open if needed, one DAO lookup by string id, close, return.
     * The DAO's result is captured before the close, and the close runs whether or not a row
     * matched.
     */
    public synchronized PlaceShape loadPlaceInfoById(String id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        PlaceShape info = PlaceInfoMapDao.getById(readDb, id);
        readDb.close();
        return info;
    }

    /**
     * Looks up child places by an integer parent id; whether an unmatched parent gives an empty
     * list or null is decided inside PlaceDao.
     */
    public synchronized List<PlacePolygon> loadPlacesByParent(int parentId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlacePolygon> placePolygons = PlaceDao.getPlacesByParent(readDb, parentId);
        readDb.close();
        return placePolygons;
    }

    /**
     * Both tag ids reach EventDao unchanged and in the same order; how they combine in the query
     * is up to the DAO.
     */
    public synchronized List<PreviousEvent> loadEventsByTopicTags(int tagId1, int tagId2) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getEventsByTopicTags(readDb, tagId1, tagId2);
        readDb.close();
        return events;
    }

    /**
     * Forwards the source object's id and kind plus the kind of related object wanted; grouping
     * the rows into TagGroup objects happens inside the DAO.
     */
    public synchronized List<TagGroup> loadRelated(String objId, int objKind, int relatedKind) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<TagGroup> groups = TopicTagObjectDao.getRelatedGroups(readDb, objId, objKind, relatedKind);
        readDb.close();
        return groups;
    }

    /**
     * Three tag ids pass through unchanged to ExhibitorDao, in the order given.
     */
    public synchronized List<EventBase> loadExhibitorsByTags(int tag1, int tag2, int tag3) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> exhibitors = ExhibitorDao.getByTags(readDb, tag1, tag2, tag3);
        readDb.close();
        return exhibitors;
    }

    /**
     * Note the argument order: kind comes first here and in the DAO call, unlike
     * loadNotesForObject, which also puts the kind first but takes a string reference second.
     */
    public synchronized List<EventAttribute> loadAttributes(int kind, String objId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventAttribute> attributes = AttributeDao.getAttributes(readDb, kind, objId);
        readDb.close();
        return attributes;
    }

    /**
     * Both the kind string and the isWrapper flag go straight to PlaceInfoMapDao; this class
     * applies no filtering of its own.
     */
    public synchronized List<PlaceShape> loadPlaceInfosByKind(String kind, boolean isWrapper) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlaceShape> infos = PlaceInfoMapDao.getByKind(readDb, kind, isWrapper);
        readDb.close();
        return infos;
    }

    /**
     * The onlyUnsent flag is forwarded as-is; markVcLeftSent is the write method that takes the
     * ids to flag in the same DAO.
     */
    public synchronized List<RiotRecord> loadVcLeft(boolean onlyUnsent) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<RiotRecord> records = VcLeftDao.loadVcLeft(readDb, onlyUnsent);
        readDb.close();
        return records;
    }

    /**
     * Dispatches on rating.getContentKind(): 1 goes to the exhibitor table, 0 to the event table, and any other
     * value writes nothing but still opens and closes the write database.
     */
    public synchronized void updateObjectRating(Rating rating) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        if (rating.getContentKind() == 1) {
            ExhibitorDao.updateRating(writeDb, rating);
        } else if (rating.getContentKind() == 0) {
            EventDao.updateEventRating(writeDb, rating);
        }
        writeDb.close();
    }

    /**
     * The null test runs after the open attempt, so it only reports whether the helper handed back
     * a handle. The handle is then closed again, so this probe costs a full open and close.
     */
    public synchronized boolean hasReadDb() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = readDb != null;
        readDb.close();
        return result;
    }

    /**
     * The first of the write methods: open writeDb if needed, one DAO call, close, and return the
     * DAO's boolean unchanged.
     */
    public synchronized boolean insertContact(RiotContact bookmark) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ContactDao.save(writeDb, bookmark);
        writeDb.close();
        return result;
    }

    /**
     * Same write steps; the boolean result comes straight from NoteDao.insertNote.
     */
    public synchronized boolean insertNote(RiotNote note) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = NoteDao.insertNote(writeDb, note);
        writeDb.close();
        return result;
    }

    /**
     * Inserts one to-see entry; updateToSee and deleteToSee work on the same DAO.
     */
    public synchronized boolean insertToSee(ToSeeObject schedule) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ToSeeDao.insertToSee(writeDb, schedule);
        writeDb.close();
        return result;
    }

    /**
     * Inserts one record through VcLeftDao; hasVcLeft reads the same table by kind and id.
     */
    public synchronized boolean insertVcLeft(RiotRecord record) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VcLeftDao.insert(writeDb, record);
        writeDb.close();
        return result;
    }

    /**
     * Updates a single version row; replaceVersions swaps the whole set through the same DAO.
     */
    public synchronized boolean updateVersion(Version version) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VersionDao.update(writeDb, version);
        writeDb.close();
        return result;
    }

    /**
     * Takes the Rating class from the data.rating package, not the model Rating used by
     * updateObjectRating. The two go to different DAOs: RateDao here, ExhibitorDao or EventDao
     * there.
     */
    public synchronized boolean saveRating(it.cheese.client.android.data.rating.Rating rate) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = RateDao.saveRating(writeDb, rate);
        writeDb.close();
        return result;
    }

    /**
     * The whole list goes to PlaceDao in one call on one open handle.
     */
    public synchronized boolean insertPlaces(List<PlacePolygon> placePolygons) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = PlaceDao.insertAll(writeDb, placePolygons);
        writeDb.close();
        return result;
    }

    /**
     * The updateIfExists flag is passed through; how duplicates are handled is decided in
     * PlaceInfoMapDao.
     */
    public synchronized boolean insertPlaceInfos(List<PlaceShape> items, boolean updateIfExists) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = PlaceInfoMapDao.insertAll(writeDb, items, updateIfExists);
        writeDb.close();
        return result;
    }

    /**
     * Place polygons are keyed by an int id here, while place infos use a string id in
     * loadPlaceInfoById.
     */
    public synchronized PlacePolygon loadPlaceById(int id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        PlacePolygon placePolygon = PlaceDao.getPlace(readDb, id);
        readDb.close();
        return placePolygon;
    }

    /**
     * Fetches notes attached to one object, given its kind and its string reference.
     */
    public synchronized List<RiotNote> loadNotesForObject(int objKind, String idRef) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<RiotNote> result = NoteDao.getNotesForObject(readDb, objKind, idRef);
        readDb.close();
        return result;
    }

    /**
     * Returns the data.rating Rating rows written by saveRating; onlyUnsent is forwarded, and
     * markRatesSent is the matching write method.
     */
    public synchronized List<it.cheese.client.android.data.rating.Rating> loadRates(boolean onlyUnsent) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<it.cheese.client.android.data.rating.Rating> result = RateDao.getRates(readDb, onlyUnsent);
        readDb.close();
        return result;
    }

    /**
     * Returns true whenever the call returns normally, because the DAO's outcome is not inspected;
     * a failure can only show up as an exception from the DAO.
     */
    public synchronized boolean clearPlaceInfoTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        PlaceInfoMapDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Deletes by the given contact object; the boolean comes straight from ContactDao.delete.
     */
    public synchronized boolean deleteContact(RiotContact bookmark) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ContactDao.delete(writeDb, bookmark);
        writeDb.close();
        return result;
    }

    /**
     * Deletes one note; loadNotesForObject and loadAllNotes read the same DAO.
     */
    public synchronized boolean deleteNote(RiotNote note) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = NoteDao.deleteNote(writeDb, note);
        writeDb.close();
        return result;
    }

    /**
     * Removes the entry outright, unlike updateToSee, which keeps the row.
     */
    public synchronized boolean deleteToSee(ToSeeObject schedule) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ToSeeDao.deleteToSee(writeDb, schedule);
        writeDb.close();
        return result;
    }

    /**
     * Writes the whole batch on one open handle; loadAllActionLogs and deleteActionLogs complete
     * the same table's operations.
     */
    public synchronized boolean insertActionLogs(List<RiotLog> entries) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ActionLogDao.insertActionLogs(writeDb, entries);
        writeDb.close();
        return result;
    }

    /**
     * The update flag is forwarded to EventDao.saveEvents, which decides whether existing rows are
     * replaced or kept.
     */
    public synchronized boolean saveEvents(List<RiotEvent> events, boolean update) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventDao.saveEvents(writeDb, events, update);
        writeDb.close();
        return result;
    }

    /**
     * Returns a primitive int array of place ids for one exhibitor id, straight from PlaceDao.
     */
    public synchronized int[] loadPlaceIdsByExhibitor(String exhibitorId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        int[] listIds = PlaceDao.getIdsByExhibitor(readDb, exhibitorId);
        readDb.close();
        return listIds;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryPlacesMatching(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        // Because readDb stays open here, the next read method skips openReadDb and closes this
        // same handle at its end.
        return PlaceDao.search(readDb, name);
    }

    /**
     * Loads every place row in one call; clearPlaceTable and insertPlaces are the matching write
     * methods.
     */
    public synchronized List<PlacePolygon> loadAllPlaces() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlacePolygon> placePolygons = PlaceDao.getAll(readDb);
        readDb.close();
        return placePolygons;
    }

    /**
     * The mode value is forwarded unchanged; its meaning is defined in EventDao.
     */
    public synchronized List<PreviousEvent> loadEventsAroundNow(int mode) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getEventsAroundNow(readDb, mode);
        readDb.close();
        return events;
    }

    /**
     * Checks one entry by kind id and key, opening and closing the read handle for a single
     * boolean.
     */
    public synchronized boolean isToSee(int kindId, String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = ToSeeDao.isToSee(readDb, kindId, key);
        readDb.close();
        return result;
    }

    // Updates the SEEN flag of the row; deleteToSee removes it.
    public synchronized boolean updateToSee(ToSeeObject schedule) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ToSeeDao.updateToSee(writeDb, schedule);
        writeDb.close();
        return result;
    }

    /**
     * Stores exhibitor kinds typed as Place, the same element type loadAllExhibitorKinds returns.
     */
    public synchronized boolean insertExhibitorKinds(List<Place> list) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ExhibitorKindDao.insertAll(writeDb, list);
        writeDb.close();
        return result;
    }

    /**
     * The replace flag is forwarded to ExhibitorDao.insertAll along with the list.
     */
    public synchronized boolean saveExhibitors(List<Event> subFolders,
                                                 boolean replace) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ExhibitorDao.insertAll(writeDb, subFolders, replace);
        writeDb.close();
        return result;
    }

    /**
     * Loads the places that ExhibitorDao, PlaceDao and EventDao treat as event places; the
     * selection happens in PlaceDao.
     */
    public synchronized List<PlacePolygon> loadEventPlaces() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PlacePolygon> placePolygons = PlaceDao.getEventPlaces(readDb);
        readDb.close();
        return placePolygons;
    }

    /**
     * Looks up exhibitors by an int place id, while loadExhibitorByPlaceId takes a string key and
     * returns a single Event.
     */
    public synchronized List<EventBase> loadExhibitorsByPlace(int placeId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> exhibitors = ExhibitorDao.getByPlace(readDb, placeId);
        readDb.close();
        return exhibitors;
    }

    /**
     * Lists events for one organizer id; hasOrganizer and loadOrganizersByEvent query the
     * organizer table instead.
     */
    public synchronized List<PreviousEvent> loadEventsByOrganizer(String organizerId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getEventsByOrganizer(readDb, organizerId);
        readDb.close();
        return events;
    }

    /**
     * Existence check keyed by kind and string id; the read handle is closed before the result is
     * returned.
     */
    public synchronized boolean hasContact(int kind, String id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = ContactDao.existsByKind(readDb, kind, id);
        readDb.close();
        return result;
    }

    /**
     * Replaces the stored versions with the given list in one DAO call; clearVersionTable only
     * deletes.
     */
    public synchronized boolean replaceVersions(List<Version> versions) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VersionDao.replaceAll(writeDb, versions);
        writeDb.close();
        return result;
    }

    /**
     * The update flag is passed through to BioDao.saveAll.
     */
    public synchronized boolean insertBios(List<Bio> bios, boolean update) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = BioDao.saveAll(writeDb, bios, update);
        writeDb.close();
        return result;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryEventsMatching(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return EventDao.findEventsMatching(readDb, title);
    }

    /**
     * Returns true whenever PlaceDao.deleteAll returns normally; its own outcome is not checked.
     */
    public synchronized boolean clearPlaceTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        PlaceDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Existence check in the same table that insertVcLeft writes and loadVcLeft reads.
     */
    public synchronized boolean hasVcLeft(int kind, String id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = VcLeftDao.exists(readDb, kind, id);
        readDb.close();
        return result;
    }

    /**
     * The delete flag is forwarded to TopicTagObjectDao.saveObjects along with the list.
     */
    public synchronized boolean saveTopicTagObjects(List<ObjectTag> topicTagObjects, boolean delete) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = TopicTagObjectDao.saveObjects(writeDb, topicTagObjects, delete);
        writeDb.close();
        return result;
    }

    /**
     * The updateExisting flag is forwarded to EventPeopleDao.replaceAll along with the list.
     */
    public synchronized boolean replaceEventPeople(List<EventPerson> people,
                                                 boolean updateExisting) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventPeopleDao.replaceAll(writeDb, people, updateExisting);
        writeDb.close();
        return result;
    }

    /**
     * Returns the float rating RateDao computes for one content kind and id; what it gives when
     * nothing is stored is decided there.
     */
    public synchronized float getRating(int contentKind, String contentId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        float result = RateDao.getRating(readDb, contentKind, contentId);
        readDb.close();
        return result;
    }

    /**
     * Loads events that have a matching to-see entry, as selected by EventDao.getToSeeEvents.
     */
    public synchronized List<PreviousEvent> loadToSeeEvents() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getToSeeEvents(readDb);
        readDb.close();
        return events;
    }

    /**
     * Lists to-see entries for one kind id; loadAllToSee calls the same DAO method.
     */
    public synchronized List<ToSeeObject> loadToSeeList(int kindId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<ToSeeObject> result = ToSeeDao.getToSeeList(readDb, kindId);
        readDb.close();
        return result;
    }

    /**
     * The event kind id is a string here, while the kinds themselves come from loadAllEventKinds.
     */
    public synchronized List<PreviousEvent> loadEventsByKind(String eventKindId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getEventsByKind(readDb, eventKindId);
        readDb.close();
        return events;
    }

    /**
     * Writes the whole attribute list in one call; loadAttributes reads it back by kind and object
     * id.
     */
    public synchronized boolean insertAttributes(List<EventAttribute> maps) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = AttributeDao.insertAll(writeDb, maps);
        writeDb.close();
        return result;
    }

    /**
     * The updateExisting flag is forwarded with the list to EventOrganizerDao.replaceAll.
     */
    public synchronized boolean replaceEventOrganizers(List<EventOrganizer> organizers, boolean updateExisting) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventOrganizerDao.replaceAll(writeDb, organizers, updateExisting);
        writeDb.close();
        return result;
    }

    /**
     * Closes whichever cached handles are still open when the object is collected, then defers to
     * Object.finalize. The instance stored by getInstance stays reachable through the static
     * field, so this mostly concerns managers built with the constructor directly. This method is
     * not synchronized.
     */
    @Override
    protected void finalize() throws Throwable {
        if (readDb != null) {
            if (readDb.isOpen())
                readDb.close();
        }
        if (writeDb != null) {
            if (writeDb.isOpen())
                writeDb.close();
        }

        super.finalize();
    }

    /**
     * Returns a list built by EventDao.searchEventsByName, unlike queryEventsMatching, which hands
     * back an open cursor.
     */
    public synchronized List<PreviousEvent> loadEventsByTitle(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.searchEventsByName(readDb, title);
        readDb.close();
        return events;
    }

    /**
     * Returns true whenever the event delete returns normally; EventDao's outcome is not checked.
     */
    public synchronized boolean clearEventTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventDao.deleteAllEvents(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Saves the topic tags in one call; clearTopicTagTable removes them all.
     */
    public synchronized boolean insertTopicTags(List<TopicTag> topicTags) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = TopicTagDao.saveTopicTags(writeDb, topicTags);
        writeDb.close();
        return result;
    }

    /**
     * Saves event kinds typed as Details, the same type loadAllEventKinds returns.
     */
    public synchronized boolean insertEventKinds(List<Details> eventKinds) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = EventKindDao.saveEventKinds(writeDb, eventKinds);
        writeDb.close();
        return result;
    }

    /**
     * Returns one RiotEvent by string id, taken from the DAO before the read handle is closed.
     */
    public synchronized RiotEvent loadEventById(String id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        RiotEvent event = EventDao.getEventById(readDb, id);
        readDb.close();
        return event;
    }

    /**
     * Reads every stored action log; deleteActionLogs takes the ids to remove afterwards.
     */
    public synchronized List<RiotLog> loadAllActionLogs() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<RiotLog> rows = ActionLogDao.getAllActionLogs(readDb);
        readDb.close();
        return rows;
    }

    /**
     * Passes the id list to VcLeftDao.markSent; an empty or null list is handled, or not, inside
     * the DAO.
     */
    public synchronized boolean markVcLeftSent(List<Integer> ids) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = VcLeftDao.markSent(writeDb, ids);
        writeDb.close();
        return result;
    }

    /**
     * Filters events by a place given as a string, while loadExhibitorsByPlace takes an int place
     * id.
     */
    public synchronized List<PreviousEvent> loadEventsByPlace(String place) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<PreviousEvent> events = EventDao.getEventsByPlace(readDb, place);
        readDb.close();
        return events;
    }

    /**
     * Returns a built list, whereas queryExhibitorsByKind returns an open cursor for a kind.
     */
    public synchronized List<EventBase> loadExhibitorsByKind(String category) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> exhibitors = ExhibitorDao.getByKind(readDb, category);
        readDb.close();
        return exhibitors;
    }

    /**
     * Returns true whenever ExhibitorDao.deleteAll returns normally; its outcome is not checked.
     */
    public synchronized boolean clearExhibitorTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        ExhibitorDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Reads every exhibitor kind written by insertExhibitorKinds.
     */
    public synchronized List<Place> loadAllExhibitorKinds() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Place> kinds = ExhibitorKindDao.getAll(readDb);
        readDb.close();
        return kinds;
    }

    /**
     * Returns a built list from ExhibitorDao.search, closing the handle, unlike
     * queryExhibitorSuggestions.
     */
    public synchronized List<EventBase> searchExhibitors(String word) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventBase> exhibitors = ExhibitorDao.search(readDb, word);
        readDb.close();
        return exhibitors;
    }

    /**
     * Passes the ids to RateDao.markSent, the write method paired with loadRates.
     */
    public synchronized boolean markRatesSent(List<Integer> toUpdate) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = RateDao.markSent(writeDb, toUpdate);
        writeDb.close();
        return result;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryExhibitorsByKind(String kind) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return ExhibitorDao.getCursorByKind(readDb, kind);
    }

    /**
     * Returns true whenever ExhibitorKindDao.deleteAll returns normally.
     */
    public synchronized boolean clearExhibitorKindTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        ExhibitorKindDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryExhibitorSuggestions(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return ExhibitorDao.searchSuggestions(readDb, title);
    }

    /**
     * Returns true whenever BioDao.deleteAll returns normally.
     */
    public synchronized boolean clearBioTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        BioDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Looks up a single exhibitor by a string place key and returns it as an Event.
     */
    public synchronized Event loadExhibitorByPlaceId(String key) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Event exhibitor = ExhibitorDao.getByPlaceId(readDb, key);
        readDb.close();
        return exhibitor;
    }

    /**
     * Returns true whenever VersionDao.deleteAll returns normally.
     */
    public synchronized boolean clearVersionTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        VersionDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Looks up a single exhibitor by its string id and returns it as an Event.
     */
    public synchronized Event loadExhibitorById(String id) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Event exhibitor = ExhibitorDao.getById(readDb, id);
        readDb.close();
        return exhibitor;
    }

    /**
     * Returns true whenever TopicTagObjectDao.deleteAll returns normally.
     */
    public synchronized boolean clearTopicTagObjectTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        TopicTagObjectDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    // The returned cursor keeps the database open; the caller closes it.
    public synchronized Cursor queryBiosMatching(String title) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        return BioDao.search(readDb, title);
    }

    /**
     * Returns true whenever EventPeopleDao.deleteAll returns normally.
     */
    public synchronized boolean clearPeopleTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventPeopleDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Finds the version row for one table name; the result may be whatever VersionDao returns for
     * an unknown name.
     */
    public synchronized Version loadVersion(String name) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        Version version = VersionDao.findByTableName(readDb, name);
        readDb.close();
        return version;
    }

    /**
     * Returns true whenever EventOrganizerDao.deleteAll returns normally.
     */
    public synchronized boolean clearEventOrganizerTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventOrganizerDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Lists organizers linked to one event id.
     */
    public synchronized List<EventOrganizer> loadOrganizersByEvent(String eventId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<EventOrganizer> organizers = EventOrganizerDao.getByEvent(readDb, eventId);
        readDb.close();
        return organizers;
    }

    /**
     * Returns true whenever EventKindDao.deleteAllEventKinds returns normally.
     */
    public synchronized boolean clearEventKindTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        EventKindDao.deleteAllEventKinds(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Returns true whenever AttributeDao.deleteAll returns normally.
     */
    public synchronized boolean clearAttributeTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        AttributeDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Existence check for one organizer id; the read handle is closed before returning.
     */
    public synchronized boolean hasOrganizer(String organizerId) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        boolean result = EventOrganizerDao.hasOrganizer(readDb, organizerId);
        readDb.close();
        return result;
    }

    /**
     * Returns true whenever TopicTagDao.deleteAllTopicTags returns normally.
     */
    public synchronized boolean clearTopicTagTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        TopicTagDao.deleteAllTopicTags(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Reads every note, as opposed to loadNotesForObject, which filters by object.
     */
    public synchronized List<RiotNote> loadAllNotes() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<RiotNote> result = NoteDao.getAllNotes(readDb);
        readDb.close();
        return result;
    }

    /**
     * Reads every stored contact; hasContact checks a single one by kind and id.
     */
    public synchronized List<RiotContact> loadAllContacts() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<RiotContact> result = ContactDao.getAll(readDb);
        readDb.close();
        return result;
    }

    /**
     * Reuses the per-kind DAO query with -1 in place of a kind id; what that value selects is
     * decided in ToSeeDao.
     */
    public synchronized List<ToSeeObject> loadAllToSee() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<ToSeeObject> result = ToSeeDao.getToSeeList(readDb, -1);
        readDb.close();
        return result;
    }

    /**
     * Returns true whenever NewsDao.deleteAll returns normally.
     */
    public synchronized boolean clearNewsTable() {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        NewsDao.deleteAll(writeDb);
        writeDb.close();
        return true;
    }

    /**
     * Inserts the whole list of SortableEntry items in one call.
     */
    public synchronized boolean insertNews(List<SortableEntry> items) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = NewsDao.insertAll(writeDb, items);
        writeDb.close();
        return result;
    }

    /**
     * Reads news entries for one int kind, as written by insertNews.
     */
    public synchronized List<SortableEntry> loadNewsByKind(int kind) {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<SortableEntry> news = NewsDao.getNewsByKind(readDb, kind);
        readDb.close();
        return news;
    }

    /**
     * Removes action logs by id on the write handle and returns NewsDao-independent ActionLogDao's
     * boolean unchanged.
     */
    public synchronized boolean deleteActionLogs(List<Integer> ids) {
        if (writeDb == null || !writeDb.isOpen()) {
            openWriteDb();
        }
        boolean result = ActionLogDao.deleteActionLogs(writeDb, ids);
        writeDb.close();
        return result;
    }

    /**
     * Reads every event kind written by insertEventKinds.
     */
    public synchronized List<Details> loadAllEventKinds() {
        if (readDb == null || !readDb.isOpen()) {
            openReadDb();
        }
        List<Details> eventKinds = EventKindDao.getAllEventKinds(readDb);
        readDb.close();
        return eventKinds;
    }

}
