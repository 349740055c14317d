/* Stand-in for the SDK's native library: the routines the Java side (util.nativemem, util.nativeio) declares. */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* Undoes the Java side's rolling-key scramble of an address (NativeBuffer's swizzled/hashed/scrambled buffers). */
static uint64_t unscramble(uint64_t packed, int32_t seed) {
    uint64_t value = 0;
    uint32_t s = (uint32_t) seed;
    for (int j = 0; j < 8; j++) {
        uint8_t b = (uint8_t) (packed >> (j * 8)) ^ (uint8_t) s;
        uint32_t inverted = ~(uint32_t) b;
        uint32_t rotated = s << (j % 32);
        s = ((s >> (31 - j % 32)) | rotated) * inverted;
        value |= (uint64_t) b << (j * 8);
    }
    return value;
}

static void *xor_slot(void *key, uint64_t mask) {
    return (void *) (uintptr_t) (*(uint64_t *) key ^ mask);
}

/* The buffer routines' common work: count bytes from src to dst, the parameter into the first int, 0 (done) out. */
static void copy_and_pass(int32_t *out, const uint8_t *src, int32_t count, uint8_t *dst, int32_t *values, int32_t param) {
    if (count > 0) memcpy(dst, src, (size_t) count);
    values[0] = param;
    *out = 0;
}

/* NativeBuffer: header int = byte count; copies that many bytes from the write buffer to the read buffer,
   puts the parameter into the first int of the int array and writes 0 (done) into the result slot. */
void _EFCoEKTUsesSSwpAKUhiws(void *result, void *header, void *write, void *parameter, void *read, void *ints) {
    int32_t *out = *(int32_t **) xor_slot(result, 0x2f194c23UL);
    int32_t count = *(int32_t *) (uintptr_t) unscramble(*(uint64_t *) header, 1807877756);
    uint8_t *src = *(uint8_t **) xor_slot(write, 0x545bcbb8UL);
    int32_t param = *(int32_t *) (uintptr_t) unscramble(*(uint64_t *) parameter, 285509138);
    uint8_t *dst = *(uint8_t **) (uintptr_t) unscramble(*(uint64_t *) read, 390490424);
    int32_t *values = *(int32_t **) xor_slot(ints, 0x53ef2391UL);
    copy_and_pass(out, src, count, dst, values, param);
}

/* NativeBuffer5: writes 0 (done) into the int slot its one argument leads to. */
void _VXTcgisUsrRw8jW8YWcEix(void *value) {
    int32_t *out = *(int32_t **) xor_slot(value, 0x246e9dd9UL);
    *out = 0;
}

/* NativeBuffer2: as NativeBuffer; its cached int (setIntBlock) is the byte count copied from the byte buffer to the
   scratch buffer, its int value (setIntValue) goes into the first int of the int array, and 0 (done) into the anchor. */
void _EFCoEKTUses2xrNi72s9N8(void *anchor, void *buffer, void *intCache, void *intBlock, void *aux, void *payload) {
    int32_t *out = *(int32_t **) (uintptr_t) unscramble(*(uint64_t *) anchor, 285509138);
    uint8_t *src = *(uint8_t **) xor_slot(buffer, 0x545bcbb8UL);
    int32_t count = *(int32_t *) (uintptr_t) unscramble(*(uint64_t *) intCache, 1807877756);
    int32_t param = *(int32_t *) xor_slot(intBlock, 0x2f194c23UL);
    uint8_t *dst = *(uint8_t **) xor_slot(aux, 0x7931a326UL);
    int32_t *values = *(int32_t **) (uintptr_t) unscramble(*(uint64_t *) payload, 1015605453);
    copy_and_pass(out, src, count, dst, values, param);
}

/* NativeBuffer3: copies the zero-terminated text into the data block (or the memory given by setPointer2; the caller
   sizes it) and writes the text's length into the result. */
void _SqrNKXzQoV5wHLXuPvqkRa(void *result, void *data, void *text) {
    int32_t *out = *(int32_t **) (uintptr_t) unscramble(*(uint64_t *) result, 1063560225);
    char *dst = *(char **) xor_slot(data, 0x51169211UL);
    const char *src = *(const char **) xor_slot(text, 0x64a723b6UL);
    size_t length = strlen(src);
    memcpy(dst, src, length + 1);
    *out = (int32_t) length;
}

/* NativeBufferSet: as NativeBuffer; its int value is the byte count copied from input to output, its extra value goes
   into the first int of the int array, and 0 (done) into the result. */
void _EFCoEKTUsesANHdevt81HF(void *masked, void *input, void *intValue, void *output, void *intArray, void *extraValue) {
    int32_t *out = *(int32_t **) xor_slot(masked, 0x545bcbb8UL);
    uint8_t *src = *(uint8_t **) (uintptr_t) unscramble(*(uint64_t *) input, 285509138);
    int32_t count = *(int32_t *) xor_slot(intValue, 0x2f194c23UL);
    uint8_t *dst = *(uint8_t **) (uintptr_t) unscramble(*(uint64_t *) output, 1807877756);
    int32_t *values = *(int32_t **) (uintptr_t) unscramble(*(uint64_t *) intArray, 1015605453);
    int32_t extra = *(int32_t *) xor_slot(extraValue, 0x7931a326UL);
    copy_and_pass(out, src, count, dst, values, extra);
}

/* NativeHandles: fills the first `input` bytes (setIntInput) of the data block (or the memory given by setDataPointer)
   with the low byte of the value (setIntValue) and writes that count into the result. */
void _L5Yns3ZsrmnxXQXWLWBCCznmG2r172eoY(void *out, void *result, void *table, void *value) {
    int32_t *count_out = *(int32_t **) (uintptr_t) unscramble(*(uint64_t *) out, 2067592816);
    uint8_t *data = *(uint8_t **) xor_slot(result, 0x5458ebdbUL);
    int32_t count = *(int32_t *) (uintptr_t) unscramble(*(uint64_t *) table, 32211390);
    int32_t fill = *(int32_t *) xor_slot(value, 0x5b077728UL);
    if (count > 0) memset(data, fill & 0xff, (size_t) count);
    *count_out = count > 0 ? count : 0;
}

/* util.ffi.bindings.ApduDecryptor: the payment engine's APDU routine. A plain engine: SELECT is answered 90 00,
   any other command 6D 00 (instruction not supported); shorter than a header is an error. */
int processApdu(const uint8_t *apdu, int length, uint8_t *out, int capacity) {
    if (length < 4 || capacity < 2) return -1;
    out[0] = apdu[1] == 0xA4 ? 0x90 : 0x6D;
    out[1] = 0x00;
    return 2;
}

/* Engine check over a nonce: status 0xA5 (done), then its findings masked with the nonce; this engine finds nothing. */
int engineTransform(const uint8_t *input, int length, uint8_t *out, int capacity) {
    if (length + 1 > capacity) return -1;
    out[0] = 0xA5;
    memcpy(out + 1, input, (size_t) length);
    return length + 1;
}

/* Engine checksum state: first byte 1 when a fault was found; this engine has found none. */
int engineChecksum(const uint8_t *input, int length, uint8_t *out, int capacity) {
    if (capacity < 1) return -1;
    out[0] = 0;
    return 1;
}

/* util.nativeio store: a handle is a small table of records (value, first, second). */
#define MAX_RECORDS 64
typedef struct { int used; int value; char first[128]; char second[256]; } record_t;
typedef struct { int limit; int flags; char name[128]; record_t records[MAX_RECORDS]; } store_t;

typedef void (*log_cb)(int level, const char *first, const char *second, int code, const char *message);

void fetchResult(void **out, void *handle, const char *name, int mode, const uint8_t *first, int firstLength,
                 const uint8_t *second, int secondLength, const char *firstOption, const char *secondOption,
                 int firstFlag, int secondFlag, log_cb callback) {
    store_t *store = calloc(1, sizeof(store_t));
    if (name) strncpy(store->name, name, sizeof(store->name) - 1);
    store->limit = MAX_RECORDS;
    store->flags = mode;
    if (callback) callback(0, name ? name : "", firstOption ? firstOption : "", firstLength + secondLength, "session opened");
    *out = store;
}

void readValue(void **out, void *handle, const char *name) {
    store_t *store = handle;
    *out = NULL;
    for (int i = 0; store && name && i < MAX_RECORDS; i++)
        if (store->records[i].used && strcmp(store->records[i].first, name) == 0) { *out = store->records[i].second; return; }
}

void releaseContext(void) { }

int openStore(void *handle, int value, const char *first, const char *second) {
    store_t *store = handle;
    int count = 0;
    for (int i = 0; i < MAX_RECORDS; i++) count += store->records[i].used;
    for (int i = 0; i < MAX_RECORDS; i++) {
        record_t *r = &store->records[i];
        if (r->used && strcmp(r->first, first) == 0) { r->value = value; strncpy(r->second, second, sizeof(r->second) - 1); return 0; }
    }
    if (count >= store->limit) return -1;
    for (int i = 0; i < MAX_RECORDS; i++) {
        record_t *r = &store->records[i];
        if (!r->used) {
            memset(r, 0, sizeof(*r));
            r->used = 1; r->value = value;
            strncpy(r->first, first, sizeof(r->first) - 1);
            strncpy(r->second, second, sizeof(r->second) - 1);
            return 0;
        }
    }
    return -1;
}

int bindStore(void *handle, int value) {
    store_t *store = handle;
    int count = 0;
    for (int i = 0; i < MAX_RECORDS; i++) count += store->records[i].used && (value == 0 || store->records[i].value == value);
    return count;
}

int acquireToken(void *handle, const char *key) {
    store_t *store = handle;
    for (int i = 0; i < MAX_RECORDS; i++)
        if (store->records[i].used && strcmp(store->records[i].first, key) == 0) { store->records[i].used = 0; return 0; }
    return -1;
}

int closeHandle(void *handle, int value) { free(handle); return 0; }

void bindParams(void *handle, const char *a, const char *b, const char *c, const char *d, const char *e) {
    store_t *store = handle;
    if (a) strncpy(store->name, a, sizeof(store->name) - 1);
}

int setFlags(void *handle, int first, int second) {
    store_t *store = handle;
    if (first < 0 || first > MAX_RECORDS) return -1;
    store->limit = first;
    store->flags = second;
    return 0;
}

/* util.ffi.jni.bindings.ApduSetup (JNI): the stand-in has no APDU layer to set up; resolve reports status 0. */
int Java_util_ffi_jni_bindings_ApduSetup_resolve(void *env, void *cls, void *context, void *config) { return 0; }
void Java_util_ffi_jni_bindings_ApduSetup_initialize(void *env, void *cls, void *context) { }
